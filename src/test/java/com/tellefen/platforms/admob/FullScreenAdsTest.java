/*
 * Checks the full-screen ad flows through MainJSBridge and Main: rewarded and rewarded
 * interstitial ads reporting SUCC after the reward, the interstitial answering two quick shows,
 * answers given before the ad objects exist, and the app open ad on return to the foreground.
 */
package com.tellefen.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tellefen.laya.AppHost;
import com.tellefen.platforms.common.utils.GameEvent;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import layaair.game.browser.ConchJNI;

public class FullScreenAdsTest extends AppHost {

    @Test
    public void rewardAdSucceedsWhenTheRewardIsEarned() {
        MainJSBridge.showRewardAds("{}");
        idle();
        // A single SUCC script: success requires the reward to have been earned before the result
        // is sent.
        assertEquals(Collections.singletonList("Lq.admobapp.showRewardAdResult({\"result\":1,\"errCode\":0})"), ConchJNI.scripts);
    }

    @Test
    public void rewardedInterstitialAdSucceedsWhenTheRewardIsEarned() {
        MainJSBridge.showRewardedInterstitialAd("{}");
        idle();
        assertEquals(Collections.singletonList("Lq.admobapp.showRewardedInterstitialAdResult({\"result\":1,\"errCode\":0})"), ConchJNI.scripts);
    }

    @Test
    public void screenAdShowsAndPreloadsTheNextOneOnce() {
        // The first show finds nothing loaded and answers code 2, LOAD_NOT_LOADED; the second
        // succeeds.
        MainJSBridge.showScreenAds("{}");
        MainJSBridge.showScreenAds("{}");
        idle();
        assertEquals(Arrays.asList(
                "Lq.admobapp.showScreenAdResult({\"result\":0,\"errCode\":2})",
                "Lq.admobapp.showScreenAdResult({\"result\":1,\"errCode\":0})"), ConchJNI.scripts);
        // Counted by prefix: one interstitial load and one load success in total across both
        // shows.
        assertEquals(1, GameEvent.events.stream().filter(e -> e.startsWith("interstitial_load {")).count());
        assertEquals(1, GameEvent.events.stream().filter(e -> e.startsWith("interstitial_load_succ")).count());
    }

    @Test
    public void adsAskedForBeforeInitializationCompletesAreNotLoadedYet() {
        // With the static ad objects cleared, as before Main creates them, each bridge call still
        // answers, FAIL with code 2.
        Main.rewardAds = null;
        Main.interstitialAds = null;
        Main.rewardedInterstitialAds = null;
        MainJSBridge.showRewardAds("{}");
        MainJSBridge.showScreenAds("{}");
        MainJSBridge.showRewardedInterstitialAd("{}");
        idle();
        assertEquals(Arrays.asList(
                "Lq.admobapp.showRewardAdResult({\"result\":0,\"errCode\":2})",
                "Lq.admobapp.showScreenAdResult({\"result\":0,\"errCode\":2})",
                "Lq.admobapp.showRewardedInterstitialAdResult({\"result\":0,\"errCode\":2})"), ConchJNI.scripts);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackAndTheNextOneLoads() {
        controller.pause().stop();
        // The 800 ms let the process lifecycle report the move to the background before the events
        // are cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        GameEvent.events.clear();
        controller.restart().resume();
        idle();
        // The show comes first, and the next load starts only after the show succeeds.
        assertEquals(Arrays.asList("appopen_ui_click", "appopen_show", "appopen_show_succ", "appopen_load", "appopen_load_succ"), GameEvent.events);
    }

    @Test
    public void appOpenAdThatFailsToShowIsDroppedAndAnotherLoads() {
        // With no activity to show on, the show fails.
        controller.pause().stop().destroy();
        GameEvent.events.clear();
        Main.appOpenAds.showAds();
        idle();
        // A failed show drops the ad and still loads the next one, in the same order as after a
        // successful show.
        assertEquals(Arrays.asList("appopen_ui_click", "appopen_show", "appopen_show_fail", "appopen_load", "appopen_load_succ"), GameEvent.events);
    }
}
