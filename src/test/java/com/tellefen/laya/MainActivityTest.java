/*
 * Checks MainActivity's own part of startup from outside: the options and view it gives
 * GameEngine, the splash, the permission request, the forwarding of lifecycle calls, hideSplash,
 * and that a malformed JSON argument stops a bridge call early.
 */
package com.tellefen.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.tellefen.platforms.admob.MainJSBridge;
import com.tellefen.platforms.common.utils.GameEvent;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;

public class MainActivityTest extends AppHost {

    @Test
    public void startHandsTheEngineItsOptionsAndShowsItsView() {
        GameEngine engine = GameEngine.current;
        assertEquals(Map.of("localize", "true", "gameUrl", "http://stand.alone.version/index.js"), engine.options);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(engine.game_plugin_get_view(), content.getChildAt(0));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void lifecycleReachesTheEngine() {
        GameEngine engine = GameEngine.current;
        engine.lifecycle.clear();
        controller.pause().resume().pause().stop().destroy();
        // stop is missing from the expected list, so only pause, resume and destroy reach the
        // engine.
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), engine.lifecycle);
    }

    @Test
    public void hideSplashClosesTheSplash() {
        JSBridge.hideSplash();
        // hideSplash only posts the dismiss, so the looper must run before the check.
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void malformedJsonStopsTheCallBeforeAnythingIsPosted() {
        try {
            // The parse error is swallowed here; the checks that follow show that nothing reached
            // the game or the event log.
            MainJSBridge.showScreenAds("{\"a\":");
        } catch (JsonSyntaxException expected) {
        }
        idle();
        assertTrue(ConchJNI.scripts.isEmpty());
        assertTrue(GameEvent.events.isEmpty());
    }
}
