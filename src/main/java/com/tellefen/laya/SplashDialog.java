/*
 * Builds a full-screen black dialog with no title from the splash layout, which the user cannot
 * cancel, so it stays until code dismisses it; showSplash only shows it.
 */
package com.tellefen.laya;

import android.app.Dialog;
import android.content.Context;

import com.tellefen.luckyguess.R;

/**
 * A full-screen dialog over the game while it loads, until the game hides it.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }
}
