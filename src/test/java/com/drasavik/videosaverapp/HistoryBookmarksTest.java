/*
 * Saves history and bookmarks through the browser tab and main menu, then opens the History and
 * Bookmarks screens from the navigation menu to list, open, delete and clear them. History rows
 * come from onPageFinished calls on the current tab's client; bookmarks come from the save dialog
 * behind the action_book menu item. Opening an entry finishes the screen and loads its URL in the
 * current tab, which lastUrl reads back through the WebView shadow. Clearing is confirmed through
 * the latest dialog; clearing an empty list only shows a toast.
 */
package com.drasavik.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.TabManager;
import app.web.BrowserTab;
import app.web.HistoryDatabase;

import com.avatar.drawable.AvatarDrawable;
import com.drasavik.videosaverapp.activity.Bookmark_Activity;
import com.drasavik.videosaverapp.activity.HistoryActivity;
import com.drasavik.videosaverapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** History and Bookmarks list, open and clear what the browser saved. */
@RunWith(RobolectricTestRunner.class)
public class HistoryBookmarksTest {

    private static String lastUrl() {
        // The URL last loaded into the current tab, as recorded by its WebView shadow.
        return shadowOf(TabManager.getCurrentTab()).getLastLoadedUrl();
    }

    private static void confirmLatestDialog() {
        // android.R.id.button1 is the positive button of an AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppStart.idle(Duration.ofMillis(100));
    }

    @Test
    public void historyListsNewestFirstOpensAndClears() {
        MainActivity main = AppStart.main();
        BrowserTab tab = TabManager.getCurrentTab();
        WebViewClient client = shadowOf(tab).getWebViewClient();
        tab.loadUrl("https://one.example/");
        // A finished page load is what records a visit in the history.
        client.onPageFinished(tab, "https://one.example/");
        // One second of looper time separates the two visits; the list then shows the newer one
        // first.
        AppStart.idle(Duration.ofSeconds(1));
        tab.loadUrl("https://two.example/");
        client.onPageFinished(tab, "https://two.example/");

        main.leftNavigation.getMenu().performIdentifierAction(R.id.history, 0);
        HistoryActivity history = AppStart.follow(main, HistoryActivity.class).get();
        RecyclerView list = history.findViewById(R.id.rvHistoryList);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("https://two.example/", ((TextView) first.findViewById(R.id.row_history_subtitle)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("https://one.example/", ((TextView) second.findViewById(R.id.row_history_subtitle)).getText().toString());

        // Opening an entry loads its URL in the current tab and finishes the history screen.
        second.performClick();
        assertEquals("https://one.example/", lastUrl());
        assertTrue(history.isFinishing());

        main.leftNavigation.getMenu().performIdentifierAction(R.id.history, 0);
        history = AppStart.follow(main, HistoryActivity.class).get();
        history.findViewById(R.id.remove_history).performClick();
        confirmLatestDialog();
        assertTrue(history.historyItems.isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.llNoHistory).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.rvHistoryList).getVisibility());
        // With nothing left to clear, the button only shows a toast.
        history.findViewById(R.id.remove_history).performClick();
        assertEquals("No History Found", ShadowToast.getTextOfLatestToast());

        // a later version's upgrade makes the table anew
        client.onPageFinished(tab, "https://one.example/");
        HistoryDatabase database = new HistoryDatabase(main);
        // Upgrading from 1 to 2 empties the table, even of the visit recorded just above.
        database.onUpgrade(database.database, 1, 2);
        assertTrue(database.loadHistory().isEmpty());
        database.close();
    }

    @Test
    public void bookmarksListOpenDeleteAndClear() throws Exception {
        MainActivity main = AppStart.main();
        saveBookmark(main, "https://alpha.example/", "Alpha");
        saveBookmark(main, "https://beta.example/", "Beta");
        // Bookmarks are kept by name, so the same URL saved under two names gives two entries.
        saveBookmark(main, "https://beta.example/", "Gamma"); // one page under two names

        Bookmark_Activity bookmarks = openBookmarks(main);
        GridView grid = bookmarks.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            String name = ((TextView) row.findViewById(R.id.txt2)).getText().toString();
            AvatarDrawable avatar = (AvatarDrawable) ((ImageView) row.findViewById(R.id.img2)).getDrawable();
            // Each entry's avatar shows the first letter of its name.
            assertEquals(name.substring(0, 1), avatar.builder.text);
            // The URL line is shown with "..." appended.
            assertEquals((name.equals("Alpha") ? "https://alpha.example/" : "https://beta.example/") + "...",
                    ((TextView) row.findViewById(R.id.txt3)).getText().toString());
        }

        for (String name : new String[]{"Alpha", "Gamma"}) {
            // Positions come from bookmarkKeys because the grid's order is not fixed by insertion.
            int position = bookmarks.bookmarkKeys.indexOf(name);
            grid.performItemClick(null, position, position);
            assertTrue(bookmarks.isFinishing());
            String url = name.equals("Alpha") ? "https://alpha.example/" : "https://beta.example/";
            // The URL is loaded after the bookmarks screen finishes, so it is polled for up to 100
            // rounds of 10 ms.
            for (int i = 0; i < 100 && !url.equals(lastUrl()); i++) {
                Thread.sleep(10);
                AppStart.idle(Duration.ofMillis(10));
            }
            assertEquals(url, lastUrl());
            // The old screen has finished, so a fresh one is opened for the next round.
            bookmarks = openBookmarks(main);
            grid = bookmarks.findViewById(R.id.gridview);
        }

        int alpha = bookmarks.bookmarkKeys.indexOf("Alpha");
        // A long press asks for confirmation before it deletes one bookmark.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, alpha, alpha);
        confirmLatestDialog();
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(bookmarks.bookmarkKeys.contains("Alpha"));

        bookmarks.findViewById(R.id.remove_bookmark).performClick();
        confirmLatestDialog();
        // Clearing all bookmarks deletes bookmarks.oi, the file that stores them.
        assertFalse(new File(main.getFilesDir(), "bookmarks.oi").exists());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.llNobookmark).getVisibility());
        bookmarks.findViewById(R.id.remove_bookmark).performClick();
        assertEquals("No Bookmark Found", ShadowToast.getTextOfLatestToast());
    }

    private static void saveBookmark(MainActivity main, String url, String name) {
        // The bookmark takes the URL currently loaded in the tab; the dialog supplies only its
        // name.
        TabManager.getCurrentTab().loadUrl(url);
        shadowOf(main).clickMenuItem(R.id.action_book);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name)).setText(name);
        confirmLatestDialog();
    }

    private static Bookmark_Activity openBookmarks(MainActivity main) {
        // The inbox item of the navigation menu opens the bookmarks screen.
        main.leftNavigation.getMenu().performIdentifierAction(R.id.inbox, 0);
        return AppStart.follow(main, Bookmark_Activity.class).get();
    }
}
