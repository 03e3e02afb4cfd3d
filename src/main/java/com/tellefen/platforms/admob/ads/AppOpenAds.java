/*
 * Shows a full-screen app-open ad each time the whole app comes to the foreground, and keeps one
 * preloaded ad ready. The constructor picks a unit id, registers for activity callbacks and
 * process lifecycle events, then starts the first load. Activity callbacks keep track of the
 * activity to show over. The ON_START process event calls showAds, which shows the cached ad if it
 * is under four hours old and otherwise only starts a new load. After a dismissal or a show
 * failure the ad is dropped and the next one is requested, so there is at most one ad held at a
 * time.
 */
package com.tellefen.platforms.admob.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tellefen.luckyguess.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.enums.AdsEvent;
import com.tellefen.platforms.common.utils.GameEvent;
import com.tellefen.platforms.common.utils.LogUtil;

import java.util.Date;

public class AppOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppOpenAds";
    private static String unitid;
    /**
     * Static, so it is shared by every instance; it is set true only once content is on screen and
     * cleared on dismissal, which stops showAds from stacking a second ad over one already
     * showing.
     */
    private static boolean isShowing = false;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Guards loadAds against duplicate requests; both load callbacks clear it so a later call can
     * retry.
     */
    private boolean isLoading = false;
    /**
     * Epoch milliseconds of the last successful load. It is only read after appOpenAd is non-null,
     * so its starting value of 0 never decides availability.
     */
    private long loadTime = 0;

    public AppOpenAds() {
        // The test unit id resource is used when Main.isDebug is set, the live one otherwise.
        int res = Main.isDebug ? R.string.TEST_APPOPEN_AD_ID_H : R.string.APPOPEN_AD_ID_H;
        unitid = Main.mMainActivity.getResources().getString(res);
        // With an empty id the constructor returns before registering any callbacks or observer,
        // so this instance never loads or shows anything.
        if (unitid.equals("")) {
            LogUtil.d(TAG, "not unitid");
            return;
        }
        // Registered before the first load so that currentActivity is already tracked when the
        // first foreground event asks for a show.
        Main.mMainActivity.getApplication().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadAds();
    }

    /**
     * Request an ad.
     */
    public void loadAds() {

        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return;
        }

        // Set before the load call so that a foreground event arriving mid-request does not start
        // a second request.
        isLoading = true;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        GameEvent.addEvent(AdsEvent.APPOPEN_LOAD_SUCC.getValue(), null);
                        // Called when an app open ad has loaded.
                        LogUtil.d(TAG, "onAppOpenAdLoaded: ");
                        isLoading = false;
                        appOpenAd = ad;
                        // Stamps the load for the four-hour freshness check in isAdAvailable.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        GameEvent.addEvent(AdsEvent.APPOPEN_LOAD_FAIL.getValue(), null);
                        // Called when an app open ad has failed to load.
                        LogUtil.d(TAG, "onAppOpenAdFailedToLoad: ");
                        isLoading = false;
                    }
                };
        AdRequest request = getAdRequest();
        GameEvent.addEvent(AdsEvent.APPOPEN_LOAD.getValue(), null);
        // The main activity is the load context whatever activity is current, the ad is requested
        // in portrait orientation, and the result arrives in loadCallback.
        AppOpenAd.load(
                Main.mMainActivity, unitid, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method to check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: with numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms; an ad loaded
        // 10,800,000 ms ago passes, and one loaded exactly 14,400,000 ms ago fails because the
        // comparison is strict.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // A null ad is never available, whatever loadTime holds.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAds() {
        if (isShowing) {
            return;
        }
        // The event is logged before the availability check, so attempts that end in a load
        // instead of a show are counted too.
        GameEvent.addEvent(AdsEvent.APPOPEN_UI_CLICK.getValue(), null);
        if (!isAdAvailable()) {
            // With no usable ad, nothing is shown now; the load that starts here makes an ad ready
            // for the next foreground event.
            loadAds();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        appOpenAd = null;
                        // Cleared only on dismissal; the failure path below never set it, since it
                        // becomes true only in onAdShowedFullScreenContent.
                        isShowing = false;
                        loadAds();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show. The ad is dropped and
                        // another one loaded, as after a dismissal.
                        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW_FAIL.getValue(), null);
                        appOpenAd = null;
                        loadAds();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW_SUCC.getValue(), null);
                        isShowing = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW.getValue(), null);
        // Shown over whichever activity was most recently started or resumed.
        appOpenAd.show(currentActivity);
    }


    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole enters the foreground, not for
     * each activity switch within it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // If the application is in the foreground (started), then show the app open ad.
        Log.d(TAG, "onStart");
        showAds();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Any destroyed activity clears the reference, even one that was not the current activity.
        currentActivity = null;
    }
}
