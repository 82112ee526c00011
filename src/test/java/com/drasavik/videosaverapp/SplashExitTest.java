/*
 * Follows the app from the launcher through SplashActivity to MainActivity and then through the
 * Back-to-exit flow, timing each step with AppStart.idle. The first test grants storage
 * permissions, checks the splash fonts and waits until the interstitial is shown and the splash
 * finishes. It then checks the banner and the exit dialog with its native ad; the dialog's cancel
 * keeps the app running and its exit finishes it. The second test removes the active network and
 * checks that the banner and exit ad are hidden while the exit dialog still finishes MainActivity.
 */
package com.drasavik.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SplashActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.time.Duration;

/** Launcher -> splash -> (interstitial) -> MainActivity; Back on the home grid -> ads wait -> exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {

    @Test
    public void splashOpensMainAndBackOffersExitWithAds() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Both splash texts use the GLOBALRegular font asset, read back through the legacy
        // typeface shadow.
        for (int id : new int[] {R.id.text1, R.id.text2}) {
            Typeface face = ((TextView) splash.findViewById(id)).getTypeface();
            ShadowLegacyTypeface shadow = Shadow.extract(face);
            assertEquals("font/GLOBALRegular.ttf", shadow.getFontDescription().getFamilyName());
        }
        // The stand-in interstitial loads at once, so after 5 s the splash waits 2 s more and shows it.
        AppStart.idle(Duration.ofMillis(6900));
        // At 6.9 s, still short of 5 s plus 2 s, the ad is ready but nothing has started and the
        // splash is not finishing; 200 ms more crosses 7 s.
        assertTrue(splash.adReady);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        AppStart.idle(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        MainActivity main = AppStart.follow(splash, MainActivity.class).get();

        // Banner stand-in shown in the banner layout, its message hidden.
        assertEquals(View.VISIBLE, main.bannerLayout.getVisibility());
        assertEquals(View.GONE, main.bannerMessage.getVisibility());
        assertSame(main.bannerLayout, main.bannerAdView.getParent());
        assertEquals("Ad", ((TextView) main.bannerAdView.getChildAt(0)).getText().toString());

        // Back on the home grid: "Showing ads" for 3 s (the interstitial is loaded), then the ad,
        // whose close shows the exit dialog with the native ad filled in.
        assertEquals(View.VISIBLE, main.mainbuttonlayout.getVisibility());
        // Back on the home grid first shows a "Showing ads" ProgressDialog; 3.1 s covers its 3 s
        // wait.
        main.onBackPressed();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Showing ads,Please wait...", shadowOf(wait).getMessage().toString());
        AppStart.idle(Duration.ofMillis(3100));
        assertFalse(wait.isShowing());
        Dialog exit = main.exitDialog;
        assertTrue(exit.isShowing());
        // The native ad view is the first child of exitAdContainer, and its placeholder text stays
        // hidden while the ad is present.
        UnifiedNativeAdView ad = (UnifiedNativeAdView) main.exitAdContainer.getChildAt(0);
        assertEquals(View.VISIBLE, main.exitAdContainer.getVisibility());
        assertEquals(View.GONE, main.exitAdText.getVisibility());
        assertEquals("Video Saver", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Open", ((TextView) ad.getCallToActionView()).getText().toString());
        // The icon view is INVISIBLE rather than GONE when the ad carries no icon.
        assertEquals(View.INVISIBLE, ad.getIconView().getVisibility());

        // Cancel closes the dialog without finishing the activity.
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // The interstitial is used up: the second Back goes from the wait straight to the dialog.
        main.onBackPressed();
        // The same 3.1 s wait applies, but with no interstitial left the dialog follows directly.
        AppStart.idle(Duration.ofMillis(3100));
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnexit).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineHidesBannerAndExitAdButStillExits() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = AppStart.main();

        assertEquals(View.GONE, main.bannerLayout.getVisibility());
        assertEquals(View.GONE, main.bannerMessage.getVisibility());
        // Offline, no banner view is created at all, and no native ad is added to the exit
        // container.
        assertNull(main.bannerAdView);
        assertEquals(View.GONE, main.exitAdContainer.getVisibility());
        assertEquals(View.GONE, main.exitAdText.getVisibility());
        assertEquals(0, main.exitAdContainer.getChildCount());

        main.onBackPressed();
        // Four seconds cover the 3 s ads wait, after which the exit dialog shows without an ad.
        AppStart.idle(Duration.ofSeconds(4));
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.btnexit).performClick();
        assertTrue(main.isFinishing());
    }
}
