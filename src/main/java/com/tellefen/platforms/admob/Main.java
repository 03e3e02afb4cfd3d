/*
 * Holds the app-wide static state of the ad platform layer: the activity, a main-looper Handler,
 * the ad objects and the engine's game options. init is called from the activity's onCreate. It
 * stores the activity, reloads the two game options from shared preferences, creates the handler,
 * logs the Android ID, asks for storage permission and starts Google Mobile Ads. MainJSBridge
 * reads these statics and posts ad work to the handler, so init must run before any bridge call.
 */
package com.tellefen.platforms.admob;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tellefen.platforms.admob.ads.AppOpenAds;
import com.tellefen.platforms.admob.ads.BannerAds;
import com.tellefen.platforms.admob.ads.InterstitialAds;
import com.tellefen.platforms.admob.ads.NativeAds;
import com.tellefen.platforms.admob.ads.RewardAds;
import com.tellefen.platforms.admob.ads.RewardedInterstitialAds;
import com.tellefen.platforms.common.utils.AppSharedUtil;
import com.tellefen.platforms.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class Main {
    private static String TAG = "admob_Main";
    public static String pfName="admob";
    public static String[]subPortal=null;
    public static int sType = 0;
    public static int sGameid=0;
    public static Activity mMainActivity;
    public static Handler handler;
    public static RewardAds rewardAds;
    public static BannerAds bannerAds;
    public static InterstitialAds interstitialAds;
    public static RewardedInterstitialAds rewardedInterstitialAds;
    public static NativeAds nativeAds;
    public static AppOpenAds appOpenAds;
    public static String scene;
    public static void init(Activity activity){
        mMainActivity = activity;
        // Each stored value is read with the current field as its default; the static initializers
        // further down have already run, so their values apply when nothing was stored.
        game_option_localize = AppSharedUtil.get(mMainActivity, "GAME_OPTION_LOCALIZE",game_option_localize);
        game_option_gameUrl = AppSharedUtil.get(mMainActivity, "GAME_OPTION_GAMEURL",game_option_gameUrl);
        // The callback handles no messages and returns false; the handler exists so the bridge can
        // post Runnables onto the UI thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {

                return false;
            }
        });
        // Yields an empty string when the ANDROID_ID lookup fails.
        String did = getDeviceId();
        Log.i(TAG, "====debuglog main init success===="+did);

        requestPermissions();
        initAd();
    }
    public static List<String>denyPermList=new ArrayList<>();
    public static void requestPermissions() {
        String[] permList={
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Cleared on each call so the list holds only the permissions missing at this check; when
        // it is empty the method returns without prompting.
        denyPermList.clear();
        for(int i=0; i<permList.length;i++){
            int re = ContextCompat.checkSelfPermission(mMainActivity ,permList[i]);
            if(re!= PackageManager.PERMISSION_GRANTED){
                denyPermList.add(permList[i]);
            }
        }
        if(denyPermList.size()==0){
            return;
        }
        // Request code 0 is the value that onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(mMainActivity,permList,0 /*requestCode*/);
    }
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Log.d(TAG,"onRequestPermissionsResult:" + requestCode);
        // Only request code 0, the one used by requestPermissions, is recognized here.
        if(requestCode == 0){
            if(grantResults.length>0){
            }

        }
    }
    public static Boolean isDebug = false;
    private static void initAd() {
        // With isDebug true, the listed devices are registered as test devices before initialize,
        // so ad requests from them are served test ads; the default is false.
        if (isDebug) {
            String deviceId0 = "DAC481A67EE5B2F515444E528CE509EF";
            String deviceId1 = "37BC5A488FC553B2099EA6057F9684E6";
            String deviceId2 = "F30A59C6A5BED2DDF0A9BE7164EFB43B";
            String deviceId3 = "9F758B7C9F01095B2A44669DD56F0FA5";
            List<String> testDevices = Arrays.asList(deviceId0, deviceId1, deviceId2, deviceId3);
            RequestConfiguration requestConfiguration =
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(testDevices)
                            .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
        // These ad objects exist only after initialization completes; until then their fields stay
        // null. The bridge creates each one itself when it is missing.
        MobileAds.initialize(mMainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                bannerAds = new BannerAds();
                nativeAds = new NativeAds();
                rewardAds = new RewardAds();
                interstitialAds = new InterstitialAds();
                rewardedInterstitialAds = new RewardedInterstitialAds();
            }
        });

        // Unlike the five ad objects above, the app-open ad object is created at once without
        // waiting for initialization to complete.
        appOpenAds = new AppOpenAds();
    }
    /**
     * Reads Settings.Secure.ANDROID_ID through the stored activity; any Throwable, such as
     * mMainActivity still being null, is swallowed and the empty default is returned.
     */
    public static String getDeviceId(){
        String device_unique_id ="";
        try{
            device_unique_id= Settings.Secure.getString(mMainActivity.getApplication().getContentResolver(),Settings.Secure.ANDROID_ID);
        }catch (Throwable e){}
        return device_unique_id;
    }
    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on a new
     * single-thread executor; the id or the error message is only logged.
     */
    private static void getAdvertisingId() {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mMainActivity);
                    String adId = adInfo.getId();
                    LogUtil.d(TAG, "getAdvertisingId: " + adId);
                } catch (Exception e) {
                    LogUtil.d(TAG, "getAdvertisingId: " + e.getMessage());
                }
            }
        });
    }

    // 游戏配置参数
    public static String game_option_localize = "true";
    /**
     * MainActivity.initEngine passes this to the engine as the "gameUrl" option, and localize as
     * the "localize" option.
     */
    public static String game_option_gameUrl = "http://stand.alone.version/index.js";

    /**
     * MainActivity.onResume calls this on every resume, after the engine has been resumed.
     */
    public static void onResume(){

    }
}
