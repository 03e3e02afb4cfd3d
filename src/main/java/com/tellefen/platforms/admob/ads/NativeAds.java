/*
 * Shows a native ad over the game on request. Each showAds call builds a new AdLoader; only when
 * an ad arrives does the listener remove any ad already shown, inflate the native_ad layout, fill
 * its headline and call-to-action, and add it to the activity content. nativeAd and adView are the
 * state shared between a load and hideAds, which removes the view and destroys the ad. The
 * callback is called once per showAds: SUCC when the ad loads, FAIL with LOAD_FAIL when it does
 * not.
 */
package com.tellefen.platforms.admob.ads;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.JsonObject;
import com.tellefen.luckyguess.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.enums.AdsErrorCode;
import com.tellefen.platforms.common.enums.AdsEvent;
import com.tellefen.platforms.common.enums.AdsResult;
import com.tellefen.platforms.common.utils.GameEvent;
import com.tellefen.platforms.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a native ad on each show and puts it over the game, at the bottom of the activity
 * content, until it is hidden. At most one is shown at a time.
 */
public class NativeAds
{
    private static String TAG = "admob_nativeAds";
    private static String unitid;
    private NativeAd nativeAd = null;
    private NativeAdView adView = null;

    /**
     * The unit id comes from a string resource, the test one when Main.isDebug is set, and goes
     * into a static field that every instance shares.
     */
    public NativeAds() {
        int adRes = Main.isDebug ? R.string.TEST_NATIVE_AD_ID_H : R.string.NATIVE_AD_ID_H;
        unitid = Main.mMainActivity.getResources().getString(adRes);
    }

    public void showAds(JsonObject data, AdsCallback callback) {
        GameEvent.addEvent(AdsEvent.NATIVE_UI_CLICK.getValue(), null);
        // Starts as FAIL with NO_ERROR and is updated by whichever listener fires, before it is
        // handed to the callback.
        AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
        AdLoader adLoader = new AdLoader.Builder(Main.mMainActivity, unitid)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        GameEvent.addEvent(AdsEvent.NATIVE_LOAD_SUCC.getValue(), getEventData());
                        // The new ad replaces the one on screen.
                        hideAds(data);
                        nativeAd = ad;
                        adView = (NativeAdView) LayoutInflater.from(Main.mMainActivity).inflate(R.layout.native_ad, null);
                        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
                        ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(ad.getCallToAction());
                        adView.setNativeAd(ad);
                        // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM, so the ad
                        // covers only a strip at the bottom, drawn over the game's view.
                        Main.mMainActivity.addContentView(adView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                        adsRes.update(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
                        callback.showAdsResult(adsRes);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        GameEvent.addEvent(AdsEvent.NATIVE_LOAD_FAIL.getValue(), getEventData());
                        LogUtil.d(TAG, "onAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage());
                        adsRes.update(AdsResult.FAIL, AdsErrorCode.LOAD_FAIL);
                        callback.showAdsResult(adsRes);
                    }
                })
                .build();
        // Recorded before the request goes out, so in the event log it comes before the load
        // success or failure event.
        GameEvent.addEvent(AdsEvent.NATIVE_LOAD.getValue(), getEventData());
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Removes the native ad on screen, if any, and frees it.
     */
    public void hideAds(JsonObject data) {
        // With nothing on screen, no event is recorded and nothing is freed, so a second call, or
        // a call before any load, has no effect.
        if (adView == null) {
            return;
        }
        GameEvent.addEvent(AdsEvent.NATIVE_CLOSE_MGR.getValue(), getEventData());
        ((ViewGroup) adView.getParent()).removeView(adView);
        nativeAd.destroy();
        adView = null;
        nativeAd = null;
    }

    /**
     * The event data is a map holding the current unitid under "unitid", which GameEvent prints as
     * {unitid=...}.
     */
    private Map getEventData() {
        Map data = new HashMap();
        data.put("unitid", unitid);
        return data;
    }
}
