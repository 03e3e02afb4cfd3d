/*
 * Calls MainJSBridge's static methods with JSON argument strings and checks what each one does:
 * the script sent back to the game, taken from the ConchJNI stub's scripts list; the activity
 * started, read through Robolectric shadows; and the values kept in the app_shared preferences.
 * Each script check compares against a singleton list, which also proves that exactly one script
 * ran.
 */
package com.tellefen.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.tellefen.laya.AppHost;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import layaair.game.browser.ConchJNI;

public class ServicesTest extends AppHost {

    @Test
    public void getLaunchDataAnswersTheLaunchData() {
        MainJSBridge.getLaunchData("{}");
        // For the argument {} the answer goes to Lq.admobapp.getLaunchDataResult with sType and
        // sGameid both 0.
        assertEquals(Collections.singletonList("Lq.admobapp.getLaunchDataResult({\"sType\":0,\"sGameid\":0})"), ConchJNI.scripts);
    }

    @Test
    public void getUuidAnswersTheDeviceId() {
        // Fixes ANDROID_ID in Robolectric's settings store so that getUuid's answer is known in
        // advance; it comes back quoted as a script string.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5ba1e0f0c0ffee42");
        MainJSBridge.getUuid("{}");
        assertEquals(Collections.singletonList("Lq.admobapp.getUuid(\"5ba1e0f0c0ffee42\")"), ConchJNI.scripts);
    }

    @Test
    public void naviToAppOpensTheGameOrElseTheFailUrl() {
        MainJSBridge.naviToApp("{\"url\":\"https://example.org/app\",\"gameid\":12,\"url_fail\":\"https://example.org/fail\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The gameid is added to url as a query parameter, so gameid 12 gives ?gameid=12 after the
        // url's path.
        assertEquals(Uri.parse("https://example.org/app?gameid=12"), started.getData());

        // As on a device, where nothing opens the game's url but a browser opens the fail url.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Only the fail intent gets a resolving activity. With checkActivities on, starting the
        // game url therefore fails, and the fail url being started shows the fallback.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        Intent fail = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/fail"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(fail, browser);
        MainJSBridge.naviToApp("{\"url\":\"https://example.org/app\",\"gameid\":12,\"url_fail\":\"https://example.org/fail\"}");
        assertEquals(Uri.parse("https://example.org/fail"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void setItemStoresTheValueUnlessTheKeyIsEmpty() throws Exception {
        MainJSBridge.setItem("{\"key\":\"\",\"value\":\"x\"}");
        // An empty key stores nothing at all.
        assertTrue(prefs().isEmpty());
        MainJSBridge.setItem("{\"key\":\"level\",\"value\":\"7\"}");
        assertEquals(Map.of("level", "7"), prefs());

        // Stored items survive the next start.
        stopApp();
        startApp();
        assertEquals(Map.of("level", "7"), prefs());
    }

    /**
     * All entries of the app_shared preferences, where the values from setItem appear.
     */
    private Map<String, ?> prefs() {
        return activity.getSharedPreferences("app_shared", Context.MODE_PRIVATE).getAll();
    }
}
