/*
 * Drives the banner and the native ad through MainJSBridge as the game would, and checks the views
 * in the window and the scripts sent back to the game.
 */
package com.tellefen.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tellefen.laya.AppHost;
import com.tellefen.luckyguess.R;

import org.junit.Test;

import java.util.Arrays;

import layaair.game.browser.ConchJNI;

public class BannerNativeAdsTest extends AppHost {

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        // Hiding before any banner exists reports FAIL with code 1, INIT_NOT_INIT, the first
        // expected script.
        MainJSBridge.hiddenBanner("{}");
        idle();
        MainJSBridge.showBanner("{}");
        idle();
        AdView banner = find(AdView.class);
        assertTrue(banner.isShown());
        View container = (View) banner.getParent();
        // The banner sits in a container laid out at the bottom of the content; hiding later sets
        // that container to GONE.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        MainJSBridge.hiddenBanner("{}");
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(find(AdView.class));

        // Within 15 s of the last load, with none showing.
        MainJSBridge.showBanner("{}");
        idle();
        // The third show is refused with code 4, LOAD_INTERVAL, and no banner view is added.
        assertNull(find(AdView.class));
        assertEquals(Arrays.asList(
                "Lq.admobapp.hideBannerResult({\"result\":0,\"errCode\":1})",
                "Lq.admobapp.hideBannerResult({\"result\":1,\"errCode\":0,\"data\":{\"ad_type\":1,\"unitid\":\"ca-app-pub-3940256099942544/9214589741\"}})",
                "Lq.admobapp.showBannerResult({\"result\":0,\"errCode\":4})"), ConchJNI.scripts);
    }

    @Test
    public void bannerHiddenWhileLoadingStaysHidden() {
        MainJSBridge.showBanner("{}");
        MainJSBridge.hiddenBanner("{}");
        // The hide is made before the looper runs, and the banner must still not appear once it
        // has run.
        idle();
        assertNull(find(AdView.class));
    }

    @Test
    public void nativeAdShowsOverTheGameAndIsRemovedOnHide() {
        MainJSBridge.showNativeAd("{}");
        idle();
        NativeAdView adView = find(NativeAdView.class);
        assertTrue(adView.isShown());
        assertEquals("Native ad", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        // The show's result is the only script; the result of hideNativeAd is not checked.
        assertEquals(Arrays.asList("Lq.admobapp.showNativeAdResult({\"result\":1,\"errCode\":0})"), ConchJNI.scripts);

        MainJSBridge.hideNativeAd("{}");
        idle();
        assertNull(find(NativeAdView.class));
    }
}
