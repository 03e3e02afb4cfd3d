/*
 * Rewarded interstitial ads on the same state and flow as RewardAds; only the kind of ad changes.
 * The constructor passes its own string resource and kind up to RewardAds, where the unit id is
 * read and the first load starts. load and show are overridden as a pair, so the Object that load
 * hands back is always the RewardedInterstitialAd that show casts.
 */
package com.tellefen.platforms.admob.ads;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.tellefen.luckyguess.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.enums.AdType;

/**
 * Rewarded interstitial ads: preloaded and shown as RewardAds does, with their own unit id.
 */
public class RewardedInterstitialAds extends RewardAds
{
    /**
     * The superclass constructor calls load, so this class's override already serves the very
     * first load.
     */
    public RewardedInterstitialAds() {
        super(Main.isDebug ? R.string.TEST_REWARD_INTER_AD_ID_H : R.string.REWARD_INTER_AD_ID_H, AdType.REWARDED_INTERSTITIAL);
    }

    @Override
    protected void load(String unitid, AdLoadCallback<Object> callback) {
        RewardedInterstitialAd.load(Main.mMainActivity, unitid, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                callback.onAdLoaded(rewardedInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onAdFailedToLoad(loadAdError);
            }
        });
    }

    @Override
    protected void show(Object ad, FullScreenContentCallback contentCallback, OnUserEarnedRewardListener rewardListener) {
        // Reports through the same callbacks as RewardAds, so success still waits for the reward.
        RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) ad;
        rewardedInterstitialAd.setFullScreenContentCallback(contentCallback);
        rewardedInterstitialAd.show(Main.mMainActivity, rewardListener);
    }
}
