/*
 * Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: no ads are fetched.
 * What its full-screen ad kinds share here (the SDK has no such class): each load answers on the
 * main looper, with a loaded ad for a non-empty unit id and a LoadAdError for an empty one. A show
 * on an activity runs, on the main looper, showed, then reward earned for the rewarded kinds, then
 * dismissed, as a user who watches to the end and closes; a second show of the same ad, or one
 * with no activity, fails to show.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown = false;

    protected static <T extends FullScreenAd> void deliver(String unitid, T ad, AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitid.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id"));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        // Gives this ad's own class name, while the SDK names the class of the mediation adapter
        // that served the ad.
        return new ResponseInfo(getClass().getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        boolean canShow = !shown && activity != null;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!canShow) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown or has no activity"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            if (rewardListener != null) {
                // The reward has no type or amount here, unlike the SDK's RewardItem.
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
