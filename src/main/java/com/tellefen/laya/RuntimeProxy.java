/*
 * Keeps the activity the engine runs in, given once at construction, for the engine's plugin
 * runtime proxy interface.
 */
package com.tellefen.laya;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * What the engine asks of the app it runs in.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
