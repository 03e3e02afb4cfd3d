/*
 * Lets game script close the splash: hideSplash posts the dismiss of MainActivity.mSplashDialog to
 * the UI thread of mMainActivity, so mMainActivity must be set before the call.
 */
package com.tellefen.laya;

import android.app.Activity;

/**
 * Entry points called from game script that work on the activity itself.
 */
public class JSBridge {
    public static Activity mMainActivity = null;

    /**
     * Called by the game once it is ready: closes the splash that MainActivity showed.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }
}
