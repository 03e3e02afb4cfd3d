/*
 * Base for the Robolectric tests. startApp runs before every test to bring up a new app, then
 * empties the two logs the tests check, ConchJNI.scripts and GameEvent.events, so each test sees
 * only what it caused. stopApp undoes the parts that outlive a test, and subclasses use idle to
 * run posted work and find to look up views by class.
 */
package com.tellefen.laya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.utils.GameEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import layaair.game.browser.ConchJNI;

/**
 * Starts the app as Android does: androidx.startup's provider at process start, then
 * MainActivity, and lets the main looper run what that posted. Afterwards the activity is closed
 * and the process goes to the background, so the next start begins as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // AppInitializer is a JVM singleton that would skip the provider's work for a new process.
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clearing the static sInstance through reflection makes the next provider start create a
        // new one.
        instance.set(null, null);
        // A device has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.tellefen.luckyguess.androidx-startup");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs what startup posted to the main looper, so each test begins after it; only then are
        // the logs cleared, dropping what startup itself wrote.
        idle();
        ConchJNI.scripts.clear();
        GameEvent.events.clear();
    }

    @After
    public void stopApp() {
        // Main.appOpenAds is a static observer on the process lifecycle, which outlives the test;
        // left registered, it would still receive the next test's lifecycle events.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(Main.appOpenAds);
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // ProcessLifecycleOwner reports the stop only after a short delay; 800 ms covers it, so
        // the process is in the background when the next test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view of the given class in the activity's window, or null.
     */
    protected <T extends View> T find(Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first in child order, checking a view before its children, so the first match is the
     * outermost and earliest one.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
