/*
 * Keeps a rewarded ad loaded and shows it on request, reporting SUCC only once the reward is
 * earned. The outer object maps each unit id to one RewardAdInstance: its constructor creates the
 * instance for its own unit id and starts the first load, while showAds only looks it up. The
 * instance holds the load flags and the loaded ad and calls back into the outer load and show,
 * which a subclass overrides to use another kind of ad. Every show is followed at once by the next
 * load.
 */
package com.tellefen.platforms.admob.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;
import com.tellefen.luckyguess.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.enums.AdType;
import com.tellefen.platforms.common.enums.AdsErrorCode;
import com.tellefen.platforms.common.enums.AdsEvent;
import com.tellefen.platforms.common.enums.AdsResult;
import com.tellefen.platforms.common.interfaces.IAdInstance;
import com.tellefen.platforms.common.utils.GameEvent;
import com.tellefen.platforms.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one preloaded rewarded ad per unit id, as InterstitialAds does, and reports success only
 * when the user earned the reward. RewardedInterstitialAds reuses it for its own kind of ad
 * through load and show.
 */
public class RewardAds
{
    private static String TAG = "admob_rewardAds";
    private String unitid;
    private AdType adType;
    /**
     * Only getInsByUnitid fills this map, and in this class only with the constructor's unitid, so
     * it holds at most one entry.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();

    /**
     * With autoCreate false this returns null for a unit id for which no load has been started.
     */
    private IAdInstance getInsByUnitid(String unitid, boolean autoCreate)
    {
        IAdInstance ins = null;
        if (adInstanceMap.containsKey(unitid)) {
            ins = adInstanceMap.get(unitid);
        } else if (autoCreate) {
            ins = new RewardAdInstance(unitid);
            adInstanceMap.put(unitid, ins);
        }
        return ins;
    }
    private class RewardAdInstance extends IAdInstance {

        /**
         * The loaded ad waiting to be shown, of the kind that load gives.
         */
        private Object nextAdIns = null;

        /**
         * The kind and the tag come from the outer object: unit id X gives the tag
         * admob_rewardAds_X, for subclasses too, since TAG is static. isInit is true from the
         * start because the unit id is already known.
         */
        public RewardAdInstance(String unitid) {
            super();
            this.adType = RewardAds.this.adType;
            this.TAG = RewardAds.TAG + "_" + unitid;
            this.unitid = unitid;
            this.isInit = true;
        }

        @Override
        public void loadAds() {
            // At most one pending or unused ad at a time. isLoaded is cleared only when the ad is
            // shown.
            if (isLoaded || isLoading) {
                return;
            }
            // Set before the request, so a second loadAds while this one is pending returns early
            // instead of loading twice.
            isLoading = true;
            GameEvent.addEvent(AdsEvent.REWARD_LOAD.getValue(), getEventData());
            // The outer load picks the kind of ad and hands the ad back as Object; only the outer
            // show casts it again.
            load(unitid, new AdLoadCallback<Object>() {
                @Override
                public void onAdLoaded(Object ad) {
                    GameEvent.addEvent(AdsEvent.REWARD_LOAD_SUCC.getValue(), getEventData());
                    isLoading = false;
                    isLoaded = true;
                    nextAdIns = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    GameEvent.addEvent(AdsEvent.REWARD_LOAD_FAIL.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage());
                    // isLoaded stays false, so the next loadAds call will retry.
                    isLoading = false;
                    nextAdIns = null;
                }
            });
        }

        @Override
        public void showAds(JsonObject data, AdsCallback callback) {
            LogUtil.d(this.TAG, "showAds: ");
            // An instance with a loaded ad gets FAIL with NO_ERROR here; any other code means it
            // cannot show.
            AdsCallback.AdsCallbackObj adsRes = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            if (adsRes.getErrCode() != AdsErrorCode.NO_ERROR.getValue()) {
                callback.showAdsResult(adsRes);
                // Only a missing ad starts a load. The caller has already been told FAIL with code
                // 2, so this request is not retried when that load succeeds.
                if (adsRes.getErrCode() == AdsErrorCode.LOAD_NOT_LOADED.getValue()) {
                    loadAds();
                }
                return;
            }

            // Every outcome reports the same adsRes, which the reward listener may have set to
            // SUCC before the ad is closed.
            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    GameEvent.addEvent(AdsEvent.REWARD_SHOW_FAIL.getValue(), getEventData());
                    adsRes.update(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
                    callback.showAdsResult(adsRes);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    GameEvent.addEvent(AdsEvent.REWARD_SHOW_SUCC.getValue(), getEventData());
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // FAIL with NO_ERROR, unless the reward was earned before the user closed it.
                    callback.showAdsResult(adsRes);
                }
            };
            GameEvent.addEvent(AdsEvent.REWARD_SHOW.getValue(), getEventData());
            show(nextAdIns, contentCallback, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    GameEvent.addEvent(AdsEvent.REWARD_EARNED.getValue(), getEventData());
                    // Changes only the shared result; the game hears of it on dismissal, as
                    // {"result":1,"errCode":0}.
                    adsRes.update(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
                }
            });
            // The next ad is preloaded while this one is on screen.
            isLoaded = false;
            // Works only because isLoaded was just cleared; otherwise the guard in loadAds would
            // return and no next ad would load. nextAdIns stays until the new load replaces it or
            // clears it.
            loadAds();
        }

        private Map getEventData() {
            Map data = new HashMap();
            data.put("unitid", unitid);
            return data;
        }
    }

    public RewardAds() {
        this(Main.isDebug ? R.string.TEST_REWARD_AD_ID_H : R.string.REWARD_AD_ID_H, AdType.REWARD);
    }

    /**
     * Shared with subclasses, which pass their own string resource and kind; the unit id is read
     * and the first load started here, as the object is built.
     */
    protected RewardAds(int adRes, AdType adType) {
        this.adType = adType;
        unitid = Main.mMainActivity.getResources().getString(adRes);
        // With no unit id, no instance is created, and showAds reports INIT_NOT_INIT.
        if (unitid.equals("")) {
            LogUtil.d(TAG, "RewardAds: not unitid");
            return;
        }
        getInsByUnitid(unitid, true).loadAds();
    }

    /**
     * Loads a rewarded ad for the unit id and hands it to the callback.
     */
    protected void load(String unitid, AdLoadCallback<Object> callback) {
        RewardedAd.load(Main.mMainActivity, unitid, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                callback.onAdLoaded(rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * Shows an ad that load gave, on the activity.
     */
    protected void show(Object ad, FullScreenContentCallback contentCallback, OnUserEarnedRewardListener rewardListener) {
        // The cast matches what this class's load hands back, so a subclass that overrides one of
        // load and show must override the other.
        RewardedAd rewardedAd = (RewardedAd) ad;
        rewardedAd.setFullScreenContentCallback(contentCallback);
        rewardedAd.show(Main.mMainActivity, rewardListener);
    }

    public void showAds(AdsCallback callback) {
        GameEvent.addEvent(AdsEvent.REWARD_UI_CLICK.getValue(), null);
        // Looked up without creating: after an empty unit id there is no instance, and the game
        // gets FAIL with code 1, INIT_NOT_INIT.
        IAdInstance ins = getInsByUnitid(unitid, false);
        if (ins == null) {
            callback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT));
            return;
        }
        ins.showAds(new JsonObject(), callback);
    }
}
