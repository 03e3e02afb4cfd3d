/*
 * Provides the entry points the game's JavaScript calls with a JSON string, plus the route back
 * into JavaScript. Each method parses its argument, and ad calls post their work to Main.handler
 * so the ad SDK runs on the UI thread. Results return by building a call of the form name(json)
 * and running it through ConchJNI.RunJS. All shared state lives in Main's statics, so Main.init
 * must have run to set the handler and activity.
 */
package com.tellefen.platforms.admob;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tellefen.platforms.admob.ads.BannerAds;
import com.tellefen.platforms.admob.ads.InterstitialAds;
import com.tellefen.platforms.admob.ads.NativeAds;
import com.tellefen.platforms.admob.ads.RewardAds;
import com.tellefen.platforms.admob.ads.RewardedInterstitialAds;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.AppSharedUtil;
import com.tellefen.platforms.common.utils.LogUtil;

import layaair.game.browser.ConchJNI;

public class MainJSBridge {
    private static String TAG = "admob_MainJSBridge";

    /**
     * Malformed input throws from parseParams on the caller's thread, so nothing is posted and no
     * ad is shown.
     */
    public static void showRewardAds(String jsonStr){
        JsonObject jsParams = parseParams("showRewardAds", jsonStr);
        // Ad SDK calls are posted to the main-thread handler; the JSON is parsed first, on the
        // calling thread. Each ad object is created here when a call arrives before MobileAds
        // initialization has created it.
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.rewardAds == null) {
                    Main.rewardAds = new RewardAds();
                }
                Main.rewardAds.showAds(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallbackObj obj) {
                        // The result object's string form becomes the argument of the JavaScript
                        // result function, so it must be a valid JavaScript expression.
                        runJs("Lq.admobapp.showRewardAdResult",obj.toString());
                    }
                });
            }
        });
    }
    /**
     * Follows the same pattern as showRewardAds for interstitial ads and reports through
     * showScreenAdResult.
     */
    public static void showScreenAds(String jsonStr){
        JsonObject jsParams = parseParams("showScreenAds", jsonStr);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.interstitialAds == null) {
                    Main.interstitialAds = new InterstitialAds();
                }
                Main.interstitialAds.showAds(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallbackObj obj) {
                        runJs("Lq.admobapp.showScreenAdResult",obj.toString());
                    }
                });
            }
        });
    }

    /**
     * Follows the same pattern for rewarded interstitial ads and reports through
     * showRewardedInterstitialAdResult.
     */
    public static void showRewardedInterstitialAd(String jsonStr){
        JsonObject jsParams = parseParams("showRewardedInterstitialAd", jsonStr);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.rewardedInterstitialAds == null) {
                    Main.rewardedInterstitialAds = new RewardedInterstitialAds();
                }
                Main.rewardedInterstitialAds.showAds(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallbackObj obj) {
                        runJs("Lq.admobapp.showRewardedInterstitialAdResult",obj.toString());
                    }
                });
            }
        });
    }

    public static void showNativeAd(String jsonStr){
        JsonObject jsParams = parseParams("showNativeAd", jsonStr);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.nativeAds == null) {
                    Main.nativeAds = new NativeAds();
                }
                // Native ads are the only shown ads that receive the parsed parameters; jsParams
                // is captured by the Runnable and read later on the UI thread.
                Main.nativeAds.showAds(jsParams, new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallbackObj obj) {
                        runJs("Lq.admobapp.showNativeAdResult",obj.toString());
                    }
                });
            }
        });
    }
    /**
     * Creates NativeAds when it is missing, so hideAds always has a receiver even before MobileAds
     * initialization completes.
     */
    public static void hideNativeAd(String jsonStr){
        JsonObject jsParams = parseParams("hideNativeAd", jsonStr);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.nativeAds == null) {
                    Main.nativeAds = new NativeAds();
                }
                Main.nativeAds.hideAds(jsParams);
            }
        });
    }

    public static void showBanner(String jsonStr){
        JsonObject jsParams = parseParams("showBanner", jsonStr);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.bannerAds == null) {
                    Main.bannerAds = new BannerAds();
                }
                Main.bannerAds.showBanner(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallbackObj obj) {
                        runJs("Lq.admobapp.showBannerResult",obj.toString());
                    }
                });
            }
        });
    }
    /**
     * Like hideNativeAd, this creates the banner object when it is missing, so hiddenBanner always
     * has a receiver.
     */
    public static void hiddenBanner(String jsonStr){
        JsonObject jsParams = parseParams("hiddenBanner", jsonStr);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                if (Main.bannerAds == null) {
                    Main.bannerAds = new BannerAds();
                }
                Main.bannerAds.hiddenBanner();
            }
        });
    }

    /**
     * Ignores its argument and replies at once on the calling thread; with both statics at their
     * default of 0, the script receives {"sType":0,"sGameid":0}.
     */
    public static void getLaunchData(String jsonStr){
        JsonObject root = new JsonObject();
        root.addProperty("sType", Main.sType);
        root.addProperty("sGameid", Main.sGameid);
        runJs("Lq.admobapp.getLaunchDataResult",root.toString());
    }
    public static void getUuid(String jsonStr){
        // JsonPrimitive.toString yields a quoted and escaped string literal, so an id abc is
        // delivered as getUuid("abc"); a failed lookup sends "".
        runJs("Lq.admobapp.getUuid",new JsonPrimitive(Main.getDeviceId()).toString());
    }

    public static void naviToApp(String jsonStr){
        JsonObject jsParams = parseParams("naviToApp", jsonStr);
        // Missing keys fall back to gameid 0 and empty strings; getAsInt or getAsString throw when
        // a present value has the wrong type.
        int gameid=0;
        if(jsParams.has("gameid"))
        {
            gameid = jsParams.get("gameid").getAsInt();
        }
        String url="";
        if(jsParams.has("url"))
        {
            url = jsParams.get("url").getAsString();
        }
        String url_fail="";
        if(jsParams.has("url_fail"))
        {
            url_fail = jsParams.get("url_fail").getAsString();
        }
        // The gameid is always appended; for example, url "X" with gameid 12 gives "X?gameid=12",
        // and url "X?a=1" gives "X?a=1&gameid=12".
        String naviUrl = url +(url.contains("?") ? "&" : "?")+"gameid="+gameid;
        try {
            // An empty url ends the call without opening anything, even though naviUrl was already
            // built.
            if(url.equals("")){
                return ;
            }
            Uri uri = Uri.parse(naviUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            Main.mMainActivity.startActivity(it);
        } catch (Exception e) {
            if(url_fail.equals("")){
                return ;
            }
            try {
                Uri uri = Uri.parse(url_fail);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                Main.mMainActivity.startActivity(it);

            }  catch (Exception e1) {

            }
        }


    }
    /**
     * Returns true only when getPackageInfo finds the package; a NameNotFoundException is printed
     * and leaves the result false.
     */
    private static boolean checkPackInfo(String packName){
        boolean result=false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = Main.mMainActivity.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo !=null){
            result=true;
        }
        return result;
    }


    /**
     * Stores one string pair through AppSharedUtil; a missing or empty key means nothing is
     * stored, and a missing value is stored as an empty string.
     */
    public static void setItem(String jsonStr){
        JsonObject jsParams = parseParams("setItem", jsonStr);
        String key="";
        if(jsParams.has("key"))
        {
            key = jsParams.get("key").getAsString();
        }
        String value="";
        if(jsParams.has("value"))
        {
            value = jsParams.get("value").getAsString();
        }

        if(key.equals("")){
            return ;
        }

        AppSharedUtil.put(Main.mMainActivity,key,value);
    }

    /**
     * The value is inserted unescaped between parentheses, so it must already be JavaScript
     * source; key f with value {"a":1} runs f({"a":1}).
     */
    public static void runJs(String key,String value) {
        LogUtil.d(TAG, key + "回调结果："+ value);
        ConchJNI.RunJS(key + "(" + value + ")");
    }

    /**
     * parseString throws on malformed text, and getAsJsonObject throws when the root is not an
     * object, such as "[]" or a bare number; no caller catches either one.
     */
    private static JsonObject parseParams(String methodName, String jsonStr){
        LogUtil.d(TAG, methodName + "请求参数：" + jsonStr);
        return JsonParser.parseString(jsonStr).getAsJsonObject();
    }
}
