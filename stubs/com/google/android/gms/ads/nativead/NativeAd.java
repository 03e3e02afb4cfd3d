/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: no ads are fetched.
 * Its native ad has a fixed headline and call to action.
 */
package com.google.android.gms.ads.nativead;

/**
 * Lacks the SDK's body, icon, images and media content.
 */
public class NativeAd {
    private boolean destroyed = false;

    public String getHeadline() {
        return destroyed ? null : "Native ad";
    }

    public String getCallToAction() {
        return destroyed ? null : "Open";
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
