/*
 * Robolectric tests that start the app through AppStart.main before each test, then drive
 * MainActivity's views, drawers and menus and check what the current tab loaded through its
 * ShadowWebView, which activities were started, and which toasts, dialogs and history rows
 * resulted. Small helpers wrap the repeated steps: clicking a view by id, firing a left drawer
 * item, typing into the address bar and pressing Go, and confirming the latest dialog. Tab state
 * lives in TabManager's static fields, so each test depends on AppStart clearing it. Two tests
 * also build MainActivity straight from a share or view intent.
 */
package com.drasavik.videosaverapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Tabs, address bar, navigation, home shortcuts and menus, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private MainActivity main;

    @Before
    public void start() {
        // A fresh start through the splash screen for every test, so each one begins on the home
        // screen.
        main = AppStart.main();
    }

    /**
     * Taken anew on every call, so it follows whichever tab is current after a switch made during
     * the test.
     */
    private ShadowWebView web() {
        return shadowOf(TabManager.getCurrentTab());
    }

    /**
     * Home needs both halves: the shortcut grid shown and the web view container gone.
     */
    private boolean home() {
        return main.mainbuttonlayout.getVisibility() == View.VISIBLE && MainActivity.rootLayout.getVisibility() == View.GONE;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private void menu(int id) {
        // Runs the left drawer item as if tapped, without opening the drawer.
        main.leftNavigation.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Plays typing followed by the keyboard's Go key; the address bar's action handling decides
     * between URL and search.
     */
    private void go(String text) {
        main.urlEdit.setText(text);
        main.urlEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /**
     * Each call consumes one recorded start, so calls must follow the clicks that caused them in
     * order.
     */
    private String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Optionally fills the dialog's name field, presses its positive button, then runs 100 ms of
     * main-looper work so anything the click posted has run before the checks.
     */
    private static Dialog ok(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) ((TextView) dialog.findViewById(R.id.name)).setText(text);
        dialog.findViewById(android.R.id.button1).performClick();
        AppStart.idle(Duration.ofMillis(100));
        return dialog;
    }

    /**
     * Uses its own database helper and closes it, so counting leaves no connection open.
     */
    private int historyRows() {
        HistoryDatabase history = new HistoryDatabase(main);
        int rows = history.loadHistory().size();
        history.close();
        return rows;
    }

    @Test
    public void browsesFromHomeGridAddressBarBottomBarAndLeftDrawer() {
        assertTrue(home());
        int[] tiles = {R.id.facebook, R.id.instagram, R.id.vimeo, R.id.dailymotion, R.id.twiter, R.id.addd};
        String[] sites = {"https://m.facebook.com", "https://www.instagram.com", "https://vimeo.com/search",
                "https://www.dailymotion.com", "https://mobile.twitter.com", "https://www.google.com"};
        // Each tile is tried from home: main_home brings the grid back first, then the tile must
        // load its site and hide the grid.
        for (int i = 0; i < tiles.length; i++) {
            click(R.id.main_home);
            assertTrue(home());
            click(tiles[i]);
            assertEquals(sites[i], web().getLastLoadedUrl());
            assertFalse(home());
        }
        click(R.id.whatsapp);
        assertEquals(".activity.StoryActivity", started());

        go("example.com");
        assertEquals("http://example.com", web().getLastLoadedUrl());
        menu(R.id.sett);
        assertEquals(".activity.SettingsActivity", started());
        // Engine 4 is saved, then resuming the activity lets the change reach the tab before the
        // next search.
        new LockPrefs(main).setSearch("4");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Spaces become + in the query, so cats and dogs gives q=cats+and+dogs.
        go("cats and dogs");
        assertEquals("https://duckduckgo.com/?q=cats+and+dogs", web().getLastLoadedUrl());

        BrowserTab tab = TabManager.getCurrentTab();
        // The shadow web view never finishes a load by itself, so finishing the page by hand is
        // what writes the single history row.
        web().getWebViewClient().onPageFinished(tab, tab.getUrl());
        assertEquals(1, historyRows());
        // Two pushed entries leave the tab at b.example with a.example behind it, giving back and
        // forward somewhere to go.
        web().pushEntryToHistory("https://a.example/");
        web().pushEntryToHistory("https://b.example/");
        click(R.id.backword);
        assertEquals("https://a.example/", tab.getUrl());
        click(R.id.forword);
        assertEquals("https://b.example/", tab.getUrl());
        // With a page open the voice button reads as refresh, and one click means exactly one
        // reload.
        assertEquals(main.getString(R.string.browser_refresh), ((TextView) main.findViewById(R.id.voice)).getText().toString());
        click(R.id.voice);
        assertEquals(1, web().getReloadInvocations());
        // back key: an open drawer closes first, then the page goes back, then home
        main.drawerlayout.openDrawer(main.leftNavigation, false);
        main.onBackPressed();
        // With the drawer open, back only closed it and the URL stayed put.
        assertEquals("https://b.example/", tab.getUrl());
        main.drawerlayout.closeDrawer(main.leftNavigation, false);
        main.onBackPressed();
        assertEquals("https://a.example/", tab.getUrl());
        // Nothing lies behind a.example, so back now returns to the grid and the bar reads Home.
        main.onBackPressed();
        assertTrue(home());
        assertEquals("Home", main.urlEdit.getText().toString());

        click(R.id.facebook);
        // The credit item's dialog takes typed text and must close on its positive button.
        menu(R.id.credit);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editTextDialogUserInput)).setText("cats");
        assertFalse(ok(null).isShowing());
        assertNotNull(web().getJavascriptInterface("INTERFACE")); // the page has the reader's bridge before Read
        menu(R.id.read);
        ((BrowserTab.ContentInterface) web().getJavascriptInterface("INTERFACE")).processContent("Body", "Title");
        SelectedReadingActivity reader = AppStart.follow(main, SelectedReadingActivity.class).get();
        assertEquals("Body", ((TextView) reader.findViewById(R.id.textViewBody)).getText().toString());
        // Turning desktop mode on gives the current tab the desktop user agent.
        main.desktopModeSwitch.setChecked(true);
        assertTrue(tab.getSettings().getUserAgentString().contains("X11"));
        menu(R.id.history);
        assertEquals(".activity.HistoryActivity", started());
        menu(R.id.inbox);
        assertEquals(".activity.Bookmark_Activity", started());

        // For a hit result carrying an http image URL the menu has two items, and item 1 queues
        // exactly one DownloadManager request.
        web().setHitTestResult(ShadowWebView.createHitTestResult(5, "http://127.0.0.1/cat.png"));
        ContextMenuBuilder images = new ContextMenuBuilder(main);
        main.onCreateContextMenu(images, tab, null);
        assertEquals(2, images.size());
        images.performIdentifierAction(1, 0);
        assertEquals(1, shadowOf(main.getSystemService(DownloadManager.class)).getRequestCount());
        // A data: URL is refused with a toast, and the request count stays at the earlier 1.
        web().setHitTestResult(ShadowWebView.createHitTestResult(5, "data:image/png;base64,AAAA"));
        ContextMenuBuilder inline = new ContextMenuBuilder(main);
        main.onCreateContextMenu(inline, tab, null);
        inline.performIdentifierAction(1, 0);
        assertEquals("This image cannot be downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(main.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void rightDrawerAddsSelectsAndDeletesTabs() {
        View header = main.rightnavigation.getHeaderView(0);
        click(R.id.facebook);
        // Adding a tab while facebook is open makes the count 2, lists the new tab as Home and
        // shows the grid.
        header.findViewById(R.id.add_ta).performClick();
        assertEquals("2", main.tabTextView.getText().toString());
        assertEquals("Home", main.rightnavigation.getMenu().getItem(1).getTitle().toString());
        assertTrue(home());

        // Menu item id 0 is the first tab; choosing it brings back its facebook page and hides the
        // grid.
        main.rightnavigation.getMenu().performIdentifierAction(0, 0);
        assertEquals("https://m.facebook.com", MainActivity.browserTab.getUrl());
        assertFalse(home());

        // Each removal asks for confirmation; removing from the last tab still leaves one tab,
        // showing Home.
        header.findViewById(R.id.remove_tab).performClick();
        ok(null);
        assertEquals("1", main.tabTextView.getText().toString());
        header.findViewById(R.id.remove_tab).performClick();
        ok(null);
        assertEquals(1, TabManager.tabs.size());
        assertEquals("Home", TabManager.getCurrentTab().getTitle());
        assertTrue(home());
    }

    @Test
    public void privateModeWritesNoHistoryAndBookmarkNeedsAName() {
        click(R.id.facebook);
        BrowserTab tab = TabManager.getCurrentTab();
        main.privateModeSwitch.setChecked(true);
        tab.loadUrl("http://example.com/");
        main.findViewById(R.id.voice).requestFocus(); // the address bar does not have the focus
        web().getWebViewClient().onPageFinished(tab, tab.getUrl());
        assertEquals(0, historyRows());
        // With focus elsewhere, the finished page's URL is written into the address bar.
        assertEquals("http://example.com/", main.urlEdit.getText().toString());
        // a tab added from the drawer while the switch is on is private too
        main.rightnavigation.getHeaderView(0).findViewById(R.id.add_ta).performClick();
        click(R.id.instagram);
        tab = TabManager.getCurrentTab();
        web().getWebViewClient().onPageFinished(tab, tab.getUrl());
        assertEquals(0, historyRows());
        // Switching private mode off lets the same page finish into history: one row.
        main.privateModeSwitch.setChecked(false);
        web().getWebViewClient().onPageFinished(tab, tab.getUrl());
        assertEquals(1, historyRows());

        shadowOf(main).clickMenuItem(R.id.action_book);
        // An empty name is refused with a toast; a non-empty name is saved.
        ok("");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(R.id.action_book);
        ok("Face");
        assertEquals("Add Succesfully..", ShadowToast.getTextOfLatestToast());
    }

    /** The web engine's part of FileChooserParams, which Robolectric lacks: the picked URI on RESULT_OK. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class FileChooserEngine {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Null when the pick is cancelled or brings no data URI, otherwise a one-element
            // array.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = FileChooserEngine.class)
    public void pageFileChooserReceivesThePickedFile() {
        click(R.id.facebook);
        BrowserTab tab = TabManager.getCurrentTab();
        // A minimal params object whose createIntent yields an image GET_CONTENT picker.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        Uri picked = Uri.parse("content://org.example.files/cat.png");
        List<Uri[]> received = new ArrayList<>();
        // Two rounds on the same path: OK delivers the picked URI, CANCELED delivers null even
        // though the result intent still carries data.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // received::add plays the page's callback; the chooser must claim the request by
            // returning true and start the picker for a result.
            assertTrue(web().getWebChromeClient().onShowFileChooser(tab, received::add, params));
            Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            shadowOf(main).receiveResult(picker, result, new Intent().setData(picked));
        }
        assertEquals(2, received.size());
        assertArrayEquals(new Uri[]{picked}, received.get(0));
        assertNull(received.get(1));
    }

    @Test
    public void sharedUrlOpensAfterTheWait() {
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://vimeo.com/123");
        MainActivity shared = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        // A shared link first shows the progress dialog and loads nothing yet.
        assertTrue(shared.pd.isShowing());
        AppStart.idle(Duration.ofSeconds(3));
        // After three seconds of main-looper time the dialog is gone, the shared URL is loaded and
        // the web view shown.
        assertFalse(shared.pd.isShowing());
        assertEquals("https://vimeo.com/123", web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, MainActivity.rootLayout.getVisibility());
    }

    @Test
    public void linkThatOpenedTheAppLoadsOnce() {
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/"))).setup();
        assertEquals("https://a.example/", web().getLastLoadedUrl());
        TabManager.getCurrentTab().loadUrl("https://b.example/");
        // Pausing and resuming must not load the launching link again over the page opened since.
        opened.pause().resume();
        assertEquals("https://b.example/", web().getLastLoadedUrl());
    }
}
