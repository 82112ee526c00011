package com.drasavik.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.util.LockPrefs;
import app.video.TabManager;
import app.web.BrowserTab;
import app.web.HistoryDatabase;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SelectedReadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Issue 3: tabs, address bar, navigation, home shortcuts and menus, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Before
    public void noTabsFromEarlierTests() {
        TabManager.tabs.clear();
        TabManager.currentTab = null;
    }

    private static String lastUrl() {
        return shadowOf(TabManager.getCurrentTab()).getLastLoadedUrl();
    }

    private static boolean homeShown(MainActivity main) {
        return main.mainbuttonlayout.getVisibility() == View.VISIBLE && MainActivity.rootLayout.getVisibility() == View.GONE;
    }

    private static void go(MainActivity main, String text) {
        main.urlEdit.setText(text);
        main.urlEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static Dialog clickOk(Dialog dialog) {
        dialog.findViewById(android.R.id.button1).performClick();
        AppStart.idle(Duration.ofMillis(100));
        return dialog;
    }

    private static int historyRows(Context context) {
        return new HistoryDatabase(context).loadHistory().size();
    }

    @Test
    public void homeGridAddressBarBottomBarAndLeftDrawerWork() {
        MainActivity main = AppStart.main();
        assertTrue(homeShown(main));
        assertEquals("1", main.tabTextView.getText().toString());

        int[] tiles = {R.id.facebook, R.id.instagram, R.id.vimeo, R.id.dailymotion, R.id.twiter, R.id.addd};
        String[] sites = {"https://m.facebook.com", "https://www.instagram.com", "https://vimeo.com/search",
                "https://www.dailymotion.com", "https://mobile.twitter.com", "https://www.google.com"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(R.id.main_home).performClick();
            assertTrue(homeShown(main));
            assertEquals("Home", TabManager.getCurrentTab().getTitle());
            main.findViewById(tiles[i]).performClick();
            assertEquals(sites[i], lastUrl());
            assertEquals(View.VISIBLE, MainActivity.rootLayout.getVisibility());
            assertEquals(View.GONE, main.mainbuttonlayout.getVisibility());
        }
        main.findViewById(R.id.whatsapp).performClick();
        assertEquals(".activity.StoryActivity", started(main));

        go(main, "example.com");
        assertEquals("http://example.com", lastUrl());
        main.leftNavigation.getMenu().performIdentifierAction(R.id.sett, 0);
        assertEquals(".activity.SettingsActivity", started(main));
        new LockPrefs(main).setSearch("4");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        go(main, "cats and dogs");
        assertEquals("https://duckduckgo.com/?q=cats+and+dogs", lastUrl());

        // a finished page is written to history; back, forward and refresh act on the tab
        BrowserTab tab = TabManager.getCurrentTab();
        ShadowWebView web = shadowOf(tab);
        WebViewClient client = web.getWebViewClient();
        client.onPageFinished(tab, "https://duckduckgo.com/?q=cats+and+dogs");
        assertEquals(1, historyRows(main));
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        main.findViewById(R.id.backword).performClick();
        assertEquals("https://a.example/", tab.getUrl());
        main.findViewById(R.id.forword).performClick();
        assertEquals("https://b.example/", tab.getUrl());
        main.findViewById(R.id.voice).performClick();
        assertEquals(1, web.getReloadInvocations());

        // back key: an open drawer closes first, then the page goes back, then home
        main.drawerlayout.openDrawer(main.leftNavigation, false);
        main.onBackPressed();
        assertEquals("https://b.example/", tab.getUrl());
        main.drawerlayout.closeDrawer(main.leftNavigation, false);
        main.onBackPressed();
        assertEquals("https://a.example/", tab.getUrl());
        main.onBackPressed();
        assertTrue(homeShown(main));
        assertEquals("Home", main.urlEdit.getText().toString());

        // left drawer: find in page, reader, desktop switch, history, bookmarks
        main.findViewById(R.id.facebook).performClick();
        main.leftNavigation.getMenu().performIdentifierAction(R.id.credit, 0);
        Dialog find = ShadowDialog.getLatestDialog();
        ((EditText) find.findViewById(R.id.editTextDialogUserInput)).setText("cats");
        assertTrue(!clickOk(find).isShowing());
        main.leftNavigation.getMenu().performIdentifierAction(R.id.read, 0);
        BrowserTab.ContentInterface reader = (BrowserTab.ContentInterface) web.getJavascriptInterface("INTERFACE");
        reader.processContent("Body of the page", "Page title");
        SelectedReadingActivity reading = AppStart.follow(main, SelectedReadingActivity.class).get();
        assertEquals("Body of the page", ((TextView) reading.findViewById(R.id.textViewBody)).getText().toString());
        main.switch1.setChecked(true);
        assertTrue(tab.getSettings().getUserAgentString().contains("X11"));
        main.leftNavigation.getMenu().performIdentifierAction(R.id.history, 0);
        assertEquals(".activity.HistoryActivity", started(main));
        main.leftNavigation.getMenu().performIdentifierAction(R.id.inbox, 0);
        assertEquals(".activity.Bookmark_Activity", started(main));

        // long-pressing an image offers its download
        web.setHitTestResult(ShadowWebView.createHitTestResult(5, "http://127.0.0.1/cat.png"));
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        main.onCreateContextMenu(menu, tab, null);
        assertEquals(2, menu.size());
        menu.performIdentifierAction(1, 0);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void rightDrawerAddsSelectsAndDeletesTabs() {
        MainActivity main = AppStart.main();
        View header = main.rightnavigation.getHeaderView(0);
        main.findViewById(R.id.facebook).performClick();
        header.findViewById(R.id.add_ta).performClick();
        assertEquals("2", main.tabTextView.getText().toString());
        assertEquals("Home", main.rightnavigation.getMenu().getItem(1).getTitle().toString());
        assertTrue(homeShown(main));

        main.rightnavigation.getMenu().performIdentifierAction(0, 0);
        assertEquals("https://m.facebook.com", MainActivity.browserTab.getUrl());
        assertEquals(View.VISIBLE, MainActivity.rootLayout.getVisibility());

        header.findViewById(R.id.remove_tab).performClick();
        clickOk(ShadowDialog.getLatestDialog());
        assertEquals(1, TabManager.tabs.size());
        assertEquals("1", main.tabTextView.getText().toString());
        header.findViewById(R.id.remove_tab).performClick();
        clickOk(ShadowDialog.getLatestDialog());
        assertEquals(1, TabManager.tabs.size());
        assertEquals("Home", TabManager.getCurrentTab().getTitle());
        assertTrue(homeShown(main));
    }

    @Test
    public void privateModeWritesNoHistoryAndBookmarkNeedsAName() {
        MainActivity main = AppStart.main();
        main.findViewById(R.id.facebook).performClick();
        BrowserTab tab = TabManager.getCurrentTab();
        main.switch2.setChecked(true);
        shadowOf(tab).getWebViewClient().onPageFinished(tab, "https://m.facebook.com");
        assertEquals(0, historyRows(main));
        main.switch2.setChecked(false);
        shadowOf(tab).getWebViewClient().onPageFinished(tab, "https://m.facebook.com");
        assertEquals(1, historyRows(main));

        shadowOf(main).clickMenuItem(R.id.action_book);
        Dialog named = ShadowDialog.getLatestDialog();
        ((TextView) named.findViewById(R.id.name)).setText("");
        clickOk(named);
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(R.id.action_book);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name)).setText("Face");
        clickOk(dialog);
        assertEquals("Add Succesfully..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedUrlOpensAfterTheWait() {
        AppStart.main();
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://vimeo.com/123");
        MainActivity shared = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        assertTrue(shared.pd.isShowing());
        AppStart.idle(Duration.ofSeconds(3));
        assertTrue(!shared.pd.isShowing());
        assertEquals("https://vimeo.com/123", lastUrl());
        assertEquals(View.VISIBLE, MainActivity.rootLayout.getVisibility());
    }
}
