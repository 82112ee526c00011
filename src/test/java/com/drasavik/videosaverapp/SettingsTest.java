package com.drasavik.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.video.TabManager;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The settings rows save what the browser then follows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity openSettings(MainActivity main) {
        // performIdentifierAction runs the menu item as if it were selected; the SettingsActivity
        // it starts is then picked up with follow.
        main.leftNavigation.getMenu().performIdentifierAction(R.id.sett, 0);
        return AppStart.follow(main, SettingsActivity.class).get();
    }

    private static RadioGroup openEngines(SettingsActivity settings) {
        settings.searchEngineLayout.performClick();
        // The engine dialog is a plain Dialog, so ShadowDialog's latest dialog holds the radio
        // group.
        return ShadowDialog.getLatestDialog().findViewById(R.id.radiogroup);
    }

    @Test
    public void settingsAreSavedAndFollowedByTheBrowser() {
        MainActivity main = AppStart.main();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // With default settings the END drawer starts locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerlayout.getDrawerLockMode(GravityCompat.END));
        SettingsActivity settings = openSettings(main);
        assertTrue(settings.lockSwitch.isChecked());
        settings.lockSwitch.performClick();
        // Both switches default to true, and one click stores false under "lock" and "tab_close".
        assertFalse(prefs.getBoolean("lock", true));
        settings.tabCloseSwitch.performClick();
        assertFalse(prefs.getBoolean("tab_close", true));

        RadioGroup engines = openEngines(settings);
        // There are thirteen engines, with Searx last; the first is checked while nothing is
        // saved.
        assertEquals(13, engines.getChildCount());
        assertEquals("Searx", ((RadioButton) engines.getChildAt(12)).getText().toString());
        assertTrue(((RadioButton) engines.getChildAt(0)).isChecked());
        ((RadioButton) engines.getChildAt(2)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Cancel discards the tapped choice, so no "search" key is written at all.
        assertFalse(prefs.contains("search"));
        // OK with no tap keeps the engine shown checked, not the cancelled choice
        openEngines(settings);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The stored value is the child index plus one: child 0 is saved as "1", and Bing at child
        // 1 as "2" below.
        assertEquals("1", prefs.getString("search", null));

        engines = openEngines(settings);
        assertEquals("Bing", ((RadioButton) engines.getChildAt(1)).getText().toString());
        ((RadioButton) engines.getChildAt(1)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // OK both saves the choice and dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("2", prefs.getString("search", "1"));
        // Reopening the dialog checks the saved engine.
        assertTrue(((RadioButton) openEngines(settings).getChildAt(1)).isChecked());

        settings.findViewById(R.id.lay_share_app).performClick();
        // The share row starts a chooser around an intent whose text contains the Play Store link
        // of the app.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.drasavik.videosaverapp"));

        // the next start follows the saved settings
        MainActivity next = AppStart.main();
        // The saved lock=false leaves the END drawer unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, next.drawerlayout.getDrawerLockMode(GravityCompat.END));
        next.urlEdit.setText("cute cats");
        // Text that is not a URL is searched with the saved engine, encoded with + for the space:
        // "cute cats" becomes q=cute+cats on Bing.
        next.urlEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.bing.com/search?q=cute+cats",
                shadowOf(TabManager.getCurrentTab()).getLastLoadedUrl());
        next.drawerlayout.openDrawer(GravityCompat.START, false);
        // Choosing History from the open START drawer leaves that drawer open after 100 ms.
        next.leftNavigation.getMenu().performIdentifierAction(R.id.history, 0);
        AppStart.idle(Duration.ofMillis(100));
        assertTrue(next.drawerlayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateOpensStoreAppOrFallsBackToWeb() {
        MainActivity main = AppStart.main();
        SettingsActivity settings = openSettings(main);
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an activity that no installed activity resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.drasavik.videosaverapp"));
        // Only the web URL resolves here, so the first rate click opens the store page in a
        // browser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser());

        settings.rateLayout.performClick();
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.drasavik.videosaverapp"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, browser());
        settings.rateLayout.performClick();
        assertEquals(market.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }

    /**
     * A minimal ResolveInfo naming an activity, enough for the package manager to report that the
     * intent can be handled.
     */
    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "com.example.store.Main";
        return info;
    }
}
