/*
 * Works as a script runner rather than a check: run asserts nothing and only prints, and when a
 * call fails its failure is printed and the next call still runs.
 */
package com.tellefen.laya;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdView;
import com.tellefen.platforms.admob.MainJSBridge;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import layaair.game.Market.GameEngine;

/**
 * The start command's host (start.sh, see README). It starts the app as AppHost does, then makes
 * the game script's calls given in the system property "calls": a bridge method's name and its
 * JSON argument on alternate lines, each made on MainJSBridge or JSBridge, after which the main
 * looper runs. It prints the engine's options, each call and the activity it starts, and at the
 * end the stored items and whether the splash and the banner show; ConchJNI prints what comes back
 * to the game.
 */
public class Start extends AppHost {

    @Test
    public void run() {
        System.out.println("engine options: " + GameEngine.current.options);
        // Drops the activities started during startup, so only those started by the calls are
        // printed.
        shadowOf(activity).clearNextStartedActivities();
        // Without the property, split gives one empty line and the loop makes no call.
        String[] calls = System.getProperty("calls", "").split("\n");
        // Lines are read in pairs; a trailing name with no argument line is ignored, so three
        // lines give one call.
        for (int i = 0; i + 1 < calls.length; i += 2) {
            System.out.println("call: " + calls[i] + " " + calls[i + 1]);
            try {
                invoke(calls[i], calls[i + 1]);
            } catch (InvocationTargetException e) {
                // The method's own exception is unwrapped to print its cause; a name found nowhere
                // lands in the next branch as NoSuchMethodException.
                System.out.println("call failed: " + e.getCause());
            } catch (ReflectiveOperationException e) {
                System.out.println("call failed: " + e);
            }
            idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started.getAction() + " " + started.getData());
            }
        }
        System.out.println("stored items: " + activity.getSharedPreferences("app_shared", Context.MODE_PRIVATE).getAll());
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());
        AdView banner = find(AdView.class);
        System.out.println("banner showing: " + (banner != null && banner.isShown()));
    }

    private static void invoke(String name, String json) throws ReflectiveOperationException {
        for (Class<?> bridge : new Class<?>[] {MainJSBridge.class, JSBridge.class}) {
            for (Method method : bridge.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    // The first method with that name wins, MainJSBridge before JSBridge, and the
                    // null receiver allows only static methods. Methods without parameters, such
                    // as hideSplash, get no argument and the JSON line is ignored.
                    method.invoke(null, method.getParameterCount() == 0 ? new Object[0] : new Object[] {json});
                    return;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
