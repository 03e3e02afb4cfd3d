/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: no ads are fetched.
 * loadAd answers on the main looper: for a non-empty unit id the view shows a plain amber bar of
 * its ad size, then reports loaded, then impression; for an empty one, a LoadAdError.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Can be set again here, while the SDK's AdView throws IllegalStateException on a second set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setLayoutParams(new FrameLayout.LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            setBackgroundColor(0xFFFFB300);
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }

    public void destroy() {
        adListener = new AdListener() {
        };
    }
}
