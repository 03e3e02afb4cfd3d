/*
 * Shows an adaptive banner at the bottom of the main activity and hides it again on request. The
 * constructor reads the unit id and adds a hidden container to the main activity's content.
 * showBanner makes one BannerAdInstance per unit id through getInsByUnitid and applies a 15-second
 * interval between banners. It then hands off to BannerAdInstance.showAds, which builds a new
 * AdView in the container on every call and loads it, with a listener that updates the load and
 * show flags and the shared lastLoadTime. hiddenBanner, or the user closing the ad, goes through
 * destroyShowAd, which frees the AdView, hides the container and reports to the JS side through
 * MainJSBridge.
 */
package com.tellefen.platforms.admob.ads;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.JsonObject;
import com.tellefen.luckyguess.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.admob.MainJSBridge;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.enums.AdType;
import com.tellefen.platforms.common.enums.AdsCloseType;
import com.tellefen.platforms.common.enums.AdsErrorCode;
import com.tellefen.platforms.common.enums.AdsEvent;
import com.tellefen.platforms.common.enums.AdsResult;
import com.tellefen.platforms.common.interfaces.IAdInstance;
import com.tellefen.platforms.common.utils.GameEvent;
import com.tellefen.platforms.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BannerAds
{
    private static String TAG = "admob_bannerAds";
    private static String unitid;
    /**
     * One instance per unit id; showBanner and hiddenBanner both look up the single id read in the
     * constructor.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();

    private FrameLayout adContainer = null;
    /**
     * Shared by every instance: it is stamped when a banner finishes loading and when the user
     * closes one, and showBanner measures its 15-second interval from it.
     */
    private long lastLoadTime = 0;

    /**
     * With autoCreate false, an id never seen before gives null, which the callers report as
     * INIT_NOT_INIT.
     */
    private IAdInstance getInsByUnitid(String unitid, boolean autoCreate)
    {
        IAdInstance ins = null;
        if (adInstanceMap.containsKey(unitid)) {
            ins = adInstanceMap.get(unitid);
        } else if (autoCreate) {
            ins = new BannerAdInstance(unitid);
            adInstanceMap.put(unitid, ins);
        }
        return ins;
    }
    private class BannerAdInstance extends IAdInstance {

        private AdView nextAdIns = null;
        private AdView curAdIns = null;
        private AdView lastAdIns = null;

        public BannerAdInstance(String unitid) {
            super();
            // An empty id returns before the type, TAG, unitid and isInit are set, so those keep
            // whatever the base class gives them.
            if (unitid.equals("")) {
                return;
            }
            this.adType = AdType.BANNER;
            this.TAG = BannerAds.TAG + "_" + unitid;
            this.unitid = unitid;
            this.isInit = true;
        }

        private AdRequest getRequest() {
            AdRequest adRequest = new AdRequest.Builder().build();
            boolean isTest = adRequest.isTestDevice(Main.mMainActivity);
            LogUtil.d(this.TAG, "getRequest: isTestDevice " + isTest);
            return adRequest;
        }

        private AdSize getAdSize() {
            Display display = Main.mMainActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width from pixels to dp, cutting off the fraction: 1080 px at
            // density 2.625 gives 411.43, stored as 411.
            int adWidth = (int) (widthPixels / density);
            // The anchored adaptive size uses the full screen width in the current orientation,
            // and the SDK picks the height.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Main.mMainActivity, adWidth);
        }

        @Override
        public void loadAds() {

        }

        @Override
        public void showAds(JsonObject data, AdsCallback callback) {
            LogUtil.d(this.TAG, "showAds: ");
            AdsCallback.AdsCallbackObj adResult = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            // LOAD_NOT_LOADED does not stop the show, because a banner is loaded here as part of
            // showing it rather than in advance; any other error is returned to the caller at
            // once.
            if (adResult.getErrCode() != AdsErrorCode.NO_ERROR.getValue() && adResult.getErrCode() != AdsErrorCode.LOAD_NOT_LOADED.getValue()) {
                callback.showAdsResult(adResult);
                return;
            }

            // Each show replaces whatever AdView the container held with a fresh one, and frees the
            // old one.
            if (curAdIns != null) {
                curAdIns.destroy();
            }
            // removeAllViews runs without a null check, so createBannerView must already have set
            // adContainer, which the constructor does.
            adContainer.removeAllViews();
            curAdIns = new AdView(Main.mMainActivity);
            curAdIns.setAdSize(getAdSize());
            curAdIns.setAdUnitId(this.unitid);
            adContainer.addView(curAdIns);
            adContainer.setVisibility(View.VISIBLE);

            curAdIns.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    GameEvent.addEvent(AdsEvent.BANNER_LOAD_SUCC.getValue(), getEventData());
                    // Code to be executed when an ad finishes loading.
                    LogUtil.d(TAG, "onAdLoaded: ");
                    // isLoading is cleared on both outcomes so the flags never stay stuck in the
                    // loading state.
                    isLoading = false;
                    isLoaded = true;
                    // Starts the 15-second interval that showBanner enforces from a successful
                    // load.
                    lastLoadTime = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    GameEvent.addEvent(AdsEvent.BANNER_LOAD_FAIL.getValue(), getEventData());
                    // Code to be executed when an ad request fails.
                    LogUtil.d(TAG, "onAdFailedToLoad: " + adError.getCode() + adError.getMessage());
                    isLoading = false;
                    isLoaded = false;
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    LogUtil.d(TAG, "onAdOpened: ");
                    isShowing = true;
                }

                @Override
                public void onAdClicked() {
                    GameEvent.addEvent(AdsEvent.BANNER_CLICK.getValue(), getEventData());
                    // Code to be executed when the user clicks on an ad.
                    LogUtil.d(TAG, "onAdClicked: ");
                }

                @Override
                public void onAdImpression() {
                    GameEvent.addEvent(AdsEvent.BANNER_SHOW_SUCC.getValue(), getEventData());
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    LogUtil.d(TAG, "onAdImpression: ");
                    isShowing = true;
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    LogUtil.d(TAG, "onAdClosed: ");
                    // A user close uses the same teardown as a hide request, with the User close
                    // type.
                    destroyShowAd(AdsCloseType.User);
                }
            });
            // The flags are set after the listener is attached and before loadAd, so a result that
            // arrives fast still finds them in the loading state.
            this.isLoading = true;
            this.isLoaded = false;
            GameEvent.addEvent(AdsEvent.BANNER_LOAD.getValue(), getEventData());
            curAdIns.loadAd(getRequest());
        }

        @Override
        public void destroyShowAd(AdsCloseType closeType) {
            LogUtil.d(TAG, "destroyShowAd: " + isShowing);

            // Hides requested by code log BANNER_CLOSE_MGR; only AdsCloseType.User logs
            // BANNER_CLOSE_USER.
            String eventCode = AdsEvent.BANNER_CLOSE_MGR.getValue();
            if (closeType == AdsCloseType.User) {
                eventCode = AdsEvent.BANNER_CLOSE_USER.getValue();
            }
            GameEvent.addEvent(eventCode, getEventData());

            AdsCallback.AdsCallbackObj callbackObj = new AdsCallback.AdsCallbackObj(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
            JsonObject data = new JsonObject();
            data.addProperty("ad_type", adType.getValue());
            data.addProperty("unitid", unitid);
            callbackObj.setData(data);
            // Even when no banner is showing or loading, the JS side still gets a success result so
            // a hide request always gets an answer.
            if (!isShowing && curAdIns == null) {
                MainJSBridge.runJs("Lq.admobapp.hideBannerResult", callbackObj.toString());
                return;
            }
            isShowing = false;
            if (closeType == AdsCloseType.User) {
                // After a user close the 15-second interval counts from the close, not from the
                // load.
                lastLoadTime = System.currentTimeMillis();
            }
            if (curAdIns != null) {
                // destroy is called before the reference is dropped, so the AdView's resources are
                // freed rather than left to the garbage collector.
                curAdIns.destroy();
                curAdIns = null;
            }

            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
                adContainer.removeAllViews();
            }
            LogUtil.d(TAG, "hiddenBanner: " + callbackObj.toString());
            MainJSBridge.runJs("Lq.admobapp.hideBannerResult", callbackObj.toString());
        }

        /**
         * Event payload with the unit id only, shared by every event this instance logs.
         */
        private Map getEventData() {
            Map data = new HashMap();
            data.put("unitid", unitid);
            return data;
        }
    }

    public BannerAds()
    {
        int adRes = Main.isDebug ? R.string.TEST_BANNER_AD_ID : R.string.BANNER_AD_ID;
        unitid = Main.mMainActivity.getResources().getString(adRes);

        // The container goes to the bottom and starts hidden; it is made visible only when showAds
        // adds an AdView.
        adContainer = createBannerView("bottom");
    }
    public void showBanner(AdsCallback callback)
    {
        GameEvent.addEvent(AdsEvent.BANNER_UI_CLICK.getValue(), null);
        // The instance is created on the first show, which is why hiddenBanner, which does not
        // create one, can find none.
        IAdInstance ins = getInsByUnitid(unitid, true);
        AdsCallback.AdsCallbackObj callbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
        if (ins == null) {
            callback.showAdsResult(callbackObj);
            return;
        }

        long nowTime = System.currentTimeMillis();
        // Example: with lastLoadTime 100,000 and now 110,000 the gap is 10,000 ms, under 15,000,
        // so LOAD_INTERVAL is returned; while a banner is showing the check is skipped, so a new
        // show can replace it.
        if (!ins.isShowing && nowTime - lastLoadTime < 15 * 1000) {
            callbackObj.setErrCode(AdsErrorCode.LOAD_INTERVAL);
            callback.showAdsResult(callbackObj);
            return;
        }

        JsonObject data = new JsonObject();
        ins.showAds(data, callback);
    }

    public void hiddenBanner() {
        // No instance exists until showBanner has been called, so a hide before any show answers
        // the JS side with INIT_NOT_INIT.
        IAdInstance ins = getInsByUnitid(unitid, false);
        AdsCallback.AdsCallbackObj callbackObj = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
        if (ins == null) {
            MainJSBridge.runJs("Lq.admobapp.hideBannerResult", callbackObj.toString());
            return;
        }

        ins.destroyShowAd(AdsCloseType.ADS_MANAGER);
    }

    /**
     * 创建Banner容器
     * @param type  top|bottom
     * @return  FrameLayout
     */
    public FrameLayout createBannerView(String type)
    {

        // Also stored in the field, so a later call replaces the container that showAds and
        // destroyShowAd work on.
        adContainer = new FrameLayout(Main.mMainActivity);

        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Only the exact string "top" gives TOP; any other value, bottom included, gives BOTTOM.
        adLayoutParams.gravity = (type.equals("top")) ? Gravity.TOP : Gravity.BOTTOM;

        adContainer.setVisibility(View.GONE);
        // addContentView lays the container over the activity's existing content instead of
        // replacing it, so the banner floats above the game view.
        Main.mMainActivity.addContentView(adContainer, adLayoutParams);

        return adContainer;
    }}
