/*
 * Hosts the LayaAir game engine in a full-screen, title-less activity and forwards lifecycle
 * events to it. onCreate sets the window flags, publishes itself to JSBridge, initializes the ad
 * platform helper Main, shows a splash dialog and then builds the engine, whose view becomes the
 * content. The isLoad flag gates pause, resume and destroy forwarding until initEngine has
 * finished. Permission results are handed to Main.
 */
package com.tellefen.laya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tellefen.platforms.admob.Main;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;

public class MainActivity extends Activity {

	public static final String TAG = "MainActivity";
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	public static SplashDialog mSplashDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView in initEngine, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		JSBridge.mMainActivity = this;

		// Main.init must come before initEngine, because it loads the stored localize and gameUrl
		// options that initEngine passes to the engine.
		Main.init(this);

		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();

		initEngine();
	}

	boolean isLoad = false;

	public void initEngine() {
		mProxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize",Main.game_option_localize);
		mPlugin.game_plugin_set_option("gameUrl",Main.game_option_gameUrl);
		// The engine is configured with the runtime proxy and both options before this init call,
		// and its view is fetched only after it.
		mPlugin.game_plugin_init(6);
		View view = mPlugin.game_plugin_get_view();
		setContentView(view);
		// Set last, so if any engine step above throws, the flag stays false and the lifecycle
		// methods below skip the engine.
		isLoad = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isLoad) {
			mPlugin.game_plugin_onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLoad) {
			mPlugin.game_plugin_onResume();
		}
		Main.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isLoad) {
			mPlugin.game_plugin_onDestory();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Main.onRequestPermissionsResult(requestCode, permissions,grantResults);
	}
}
