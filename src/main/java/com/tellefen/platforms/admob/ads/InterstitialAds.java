/*
 * Preloads a full-screen interstitial ad and shows it on request, then requests the next one at
 * once. The constructor reads the unit id and starts the first load. The outer loadAds creates one
 * InterstitialAdInstance per unit id and passes the call on. That instance holds at most one
 * loaded ad in nextAdIns and tracks its state in the inherited isLoaded and isLoading flags. The
 * outer showAds needs the instance to exist already, which only a load creates. A show moves
 * nextAdIns into curAdIns, reports the result to the caller when the ad is dismissed or fails to
 * show, and starts the next load.
 */
package com.tellefen.platforms.admob.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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

public class InterstitialAds
{
    private static String TAG = "admob_interAds";
    private static String unitid;
    /**
     * Holds at most one entry in practice, since every lookup uses the single id read in the
     * constructor.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();

    /**
     * With autoCreate false, an id never loaded gives null; showAds relies on this to detect that
     * no load was ever started.
     */
    private IAdInstance getInsByUnitid(String unitid, boolean autoCreate)
    {
        IAdInstance ins = null;
        if (adInstanceMap.containsKey(unitid)) {
            ins = adInstanceMap.get(unitid);
        } else if (autoCreate) {
            ins = new InterstitialAdInstance(unitid);
            adInstanceMap.put(unitid, ins);
        }
        return ins;
    }
    private class InterstitialAdInstance extends IAdInstance {

        private InterstitialAd nextAdIns = null;
        private InterstitialAd curAdIns = null;
        private InterstitialAd lastAdIns = null;

        public InterstitialAdInstance(String unitid) {
            super();
            // An empty id returns before the type, TAG, unitid and isInit are set, so loadAds then
            // depends on the base class's isInit value.
            if (unitid.equals("")) {
                return;
            }
            this.adType = AdType.INTERSTITIAL;
            this.TAG = InterstitialAds.TAG + "_" + unitid;
            this.unitid = unitid;
            this.isInit = true;
        }

        private AdRequest getRequest() {
            AdRequest adRequest = new AdRequest.Builder().build();
            boolean isTest = adRequest.isTestDevice(Main.mMainActivity);
            LogUtil.d(this.TAG, "getRequest: isTestDevice " + isTest);
            return adRequest;
        }

        @Override
        public void loadAds() {
            if (!this.isInit) {
                LogUtil.d(this.TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }
            // One ad at a time: while an ad is loaded and unshown, or a request is in flight, no
            // further request is made.
            if (isLoaded || isLoading) {
                return;
            }
            isLoaded = false;
            isLoading = true;
            LogUtil.d(TAG, "===loadAds: ");
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD.getValue(), getEventData());
            InterstitialAd.load(Main.mMainActivity, unitid, getRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD_SUCC.getValue(), getEventData());
                    LogUtil.d(TAG, "===onRewardedAdLoaded: ");
                    // The mediation adapter class name is logged to show which network filled the
                    // request.
                    String advAdapter = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                    LogUtil.d(TAG, "onAdLoaded: advAdapter " + advAdapter);
                    isLoading = false;
                    isLoaded = true;
                    // The loaded ad waits in nextAdIns until showAds moves it into curAdIns.
                    nextAdIns = interstitialAd;
                }


                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD_FAIL.getValue(), getEventData());
                    // Handle the error
                    LogUtil.d(TAG, "===onRewardedAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage());
                    isLoading = false;
                    // isLoaded is not touched here and stays false, so the next loadAds call
                    // retries.
                    nextAdIns = null;
                }
            });
        }

        @Override
        public void showAds(JsonObject data, AdsCallback callback) {
            LogUtil.d(this.TAG, "showAds: ");
            //参数验证
            AdsCallback.AdsCallbackObj adsRes = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            if (adsRes.getErrCode() != AdsErrorCode.NO_ERROR.getValue()) {
                callback.showAdsResult(adsRes);
                // A not-loaded result is reported to the caller first, then a load starts so that
                // a later show can succeed.
                if (adsRes.getErrCode() == AdsErrorCode.LOAD_NOT_LOADED.getValue()) {
                    loadAds();
                }
                return;
            }

            // The previously shown ad is kept in lastAdIns and the waiting ad becomes the one to
            // show.
            lastAdIns = curAdIns;
            curAdIns = nextAdIns;
            curAdIns.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW_FAIL.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdFailedToShowFullScreenContent: ");
                    // The same result object from the template is updated and handed back, so the
                    // caller gets the show outcome rather than the earlier check result.
                    adsRes.update(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
                    callback.showAdsResult(adsRes);

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW_SUCC.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdShowedFullScreenContent: ");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    LogUtil.d(TAG, "onAdDismissedFullScreenContent: ");
                    // Success is reported only on dismissal, so the caller is told when the ad
                    // leaves the screen, not when it appears.
                    adsRes.update(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
                    callback.showAdsResult(adsRes);
                }
            });
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW.getValue(), getEventData());
            curAdIns.show(Main.mMainActivity);
            // isLoaded must be cleared before loadAds, or its loaded-or-loading guard would return
            // at once and no next ad would be requested.
            isLoaded = false;
            loadAds();
        }

        @Override
        public void destroyShowAd() {

        }

        private Map getEventData() {
            Map data = new HashMap();
            data.put("unitid", unitid);
            return data;
        }
    }

    public InterstitialAds() {
        int adRes = Main.isDebug ? R.string.TEST_INTER_AD_ID_H : R.string.INTER_AD_ID_H;
        unitid = Main.mMainActivity.getResources().getString(adRes);
        // With an empty id no instance is created, so a later showAds reports INIT_NOT_INIT.
        if (unitid.equals("")) {
            LogUtil.d(TAG, "InterstitialAds: not unitid");
            return;
        }
        this.loadAds();
    }

    public void loadAds() {
        LogUtil.d(TAG, "===loadAds: ");
        if (unitid.equals("")) {
            LogUtil.d(TAG, "loadAds: error,no unitid");
            return;
        }
        // The first call creates the instance, which is what lets showAds find it later.
        IAdInstance ins = getInsByUnitid(unitid, true);
        ins.loadAds();
    }

    public void showAds(AdsCallback callback) {
        GameEvent.addEvent(AdsEvent.INTERSTITIAL_UI_CLICK.getValue(), null);
        // No instance is created here; if no load was ever started, the caller gets INIT_NOT_INIT.
        IAdInstance ins = getInsByUnitid(unitid, false);
        if (ins == null) {
            callback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT));
            return;
        }

        JsonObject data = new JsonObject();
        ins.showAds(data, callback);
    }
}
