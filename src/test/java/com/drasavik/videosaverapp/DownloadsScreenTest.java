/*
 * Drives the downloads screen (a running list and a completed list) against a local server and
 * Downloaderservice's static lists. The server streams clip.mp4 whole, but holds slow.mp4 partway
 * so pause, resume and stop can be tried on a live download; the second test adds paths that wait
 * on a latch or fail until released. Each test clears the static lists, starts the app, opens the
 * screen from main.progresslayout and runs services directly with a "key" URL and a "videoName".
 * Polling helpers advance the main looper between real sleeps so that service threads and the UI
 * both make progress.
 */
package com.drasavik.videosaverapp;

import static com.drasavik.videosaverapp.Downloaderservice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.download.ui.CompletedFragment;
import app.download.ui.ShowProgressFragment;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.PlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    /**
     * 1,572,864 = 1.5 × 1024 × 1024 bytes.
     */
    private static final int SIZE = 1572864; // "1.50MB"
    /**
     * Frees stalled slow.mp4 responses; stop() counts it down so no handler thread waits past the
     * test.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Incremented once for each slow.mp4 request that reaches its stall, so it counts how many
     * times that file has been requested.
     */
    private final AtomicInteger stalls = new AtomicInteger();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // slow.mp4 sends half of its bytes, then one more, then stalls; clip.mp4 is sent whole
        server.createContext("/", exchange -> {
            // Both files announce the full SIZE, so the client keeps waiting for bytes that
            // slow.mp4 holds back.
            boolean slow = exchange.getRequestURI().getPath().equals("/slow.mp4");
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[slow ? SIZE / 2 : SIZE]);
                out.flush();
                if (slow) {
                    // After a pause, one more byte follows the first half before the response
                    // stalls.
                    Thread.sleep(300);
                    out.write(1);
                    out.flush();
                    stalls.incrementAndGet();
                    // The 30 second cap bounds how long a stalled handler stays blocked.
                    release.await(30, TimeUnit.SECONDS);
                }
            } catch (Exception ignored) {
            }
        });
        server.start();
    }

    @After
    public void stop() {
        release.countDown();
        server.stop(0);
    }

    @Test
    @Config(shadows = StatusSaverTest.MediaScanner.class)
    public void downloadsScreenShowsRunningAndCompletedDownloadsWithTheirActions() throws Exception {
        // the service's lists are static: rows left by other tests would shift this test's rows
        Stream.of(downloadKeys, downloadIds, fileNames, totalDownloaded, statuses, progressPercents, pausedByUser).forEach(List::clear);
        MainActivity main = AppStart.main();
        ShowProgressFragment screen = open(main);
        View root = screen.getView();
        download("/slow.mp4", "slow");
        ListView running = root.findViewById(R.id.downloading_list);
        // Waits until the row shows a progress above zero and its percent text agrees with the
        // service's value.
        waitFor(() -> running.getChildCount() == 1 && progressPercents.get(0) > 0
                && text(running.getChildAt(0), R.id.progresss_total_percent_downloaded).equals(progressPercents.get(0) + "%"));
        View row = running.getChildAt(0);
        assertEquals("slow.mp4", text(row, R.id.progresss_filename));
        // The total is always 1.50 MB; only the downloaded part ahead of it changes.
        assertTrue(text(row, R.id.progresss_total_downloaded).endsWith("MB/1.50MB"));

        row.findViewById(R.id.pause_btn_progress).performClick();
        // Pausing changes the status straight away on the test thread; no wait is needed.
        assertEquals("PAUSED", statuses.get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.play_btn_progress).getVisibility());
        row.findViewById(R.id.play_btn_progress).performClick();
        assertNotEquals("PAUSED", statuses.get(0));
        // A second stall proves the resume opened a new request rather than just changing the
        // status.
        waitFor(() -> stalls.get() == 2); // the resumed download is writing its file again
        // While running, the file is written under its name plus ".temp".
        File temp = new File(folder(), "slow.mp4.temp");
        assertTrue(temp.exists());
        row.findViewById(R.id.close_download_btn).performClick();
        // Stopping needs the dialog's confirmation; once confirmed, the temp file is deleted and
        // the row leaves the list.
        positive();
        assertFalse(temp.exists());
        waitFor(() -> downloadIds.isEmpty() && running.getChildCount() == 0);

        File clip = new File(folder(), "clip.mp4");
        // Registers a 65,000 ms duration for the clip's path; 65 s shows as "01:05".
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        download("/clip.mp4", "clip");
        waitFor(() -> CompletedFragment.adapter.getItemCount() == 1);
        // Tab 1 holds completed files, and selecting it makes the delete-all button visible.
        screen.tabLayout.getTabAt(1).select();
        idle(500);
        assertEquals(View.VISIBLE, ShowProgressFragment.deleteButton.getVisibility());
        row = ((ViewGroup) root.findViewById(R.id.completed_list)).getChildAt(0);
        assertEquals("clip.mp4", text(row, R.id.list_item_completed_tv_download_file_name));
        // 1,572,864 bytes are shown as "1.50MB".
        assertEquals("1.50MB", text(row, R.id.list_item_completed_tv_total_size));
        assertEquals("01:05", text(row, R.id.list_item_completed_tv_video_length));
        row.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // A tap on a completed row opens PlayerActivity and passes the file path in the "path"
        // extra.
        assertEquals(clip.getPath(), play.getStringExtra("path"));

        ComponentName sharer = new ComponentName("org.example", "org.example.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "video/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity that accepts ACTION_SEND for video, so the share action has a
        // target.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        menu(row, R.id.share_file);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The shared file goes out as a content URI from the app's FileProvider authority, not as
        // a file path.
        assertEquals(main.getString(R.string.file_provider_authority), shared.getAuthority());

        menu(row, R.id.rename_file);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(" ");
        positive();
        // A name made only of a space is refused as empty.
        assertEquals("Empty name cannot be Applied", ShadowToast.getTextOfLatestToast());
        menu(row, R.id.rename_file);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("holiday");
        positive();
        // The row is fetched again because the list rebinds after a rename.
        row = ((ViewGroup) root.findViewById(R.id.completed_list)).getChildAt(0);
        // Renaming keeps the old extension, so "holiday" becomes "holiday.mp4".
        assertEquals("holiday.mp4", text(row, R.id.list_item_completed_tv_download_file_name));

        menu(row, R.id.delete_file);
        positive();
        assertEquals(0, CompletedFragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.completed_empty).getVisibility());
        // the scan finds no media-store entry for it, so the file itself is deleted
        assertFalse(new File(folder(), "holiday.mp4").exists());

        // a name without a dot is renamed whole
        Files.write(new File(folder(), "notes").toPath(), new byte[10]);
        // Reloads the completed list from the folder so the new file appears.
        CompletedFragment.loadDownloads();
        idle(200);
        menu(((ViewGroup) root.findViewById(R.id.completed_list)).getChildAt(0), R.id.rename_file);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("memo");
        positive();
        // With no dot in the old name, there is no extension to keep.
        assertTrue(new File(folder(), "memo").exists());

        Files.write(new File(folder(), "a.mp4").toPath(), new byte[10]);
        CompletedFragment.loadDownloads();
        // The completed list has one row for each file in the folder.
        assertEquals(folder().list().length, CompletedFragment.adapter.getItemCount());
        ShowProgressFragment.deleteButton.performClick();
        positive();
        // Delete-all removes every file in the folder once confirmed.
        assertEquals(0, folder().list().length);
        assertEquals(View.VISIBLE, root.findViewById(R.id.completed_empty).getVisibility());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_home, 0);
        // The toolbar's home action closes the screen and unlocks the drawer.
        assertClosed(main);
        // opened again, the pager shows its pages again
        assertNotNull(open(main).getView().findViewById(R.id.downloading_list));
        main.onBackPressed();
        assertClosed(main);
        // closed before its ad comes, the screen leaves the ad alone
        main.progresslayout.performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        ((ShowProgressFragment) main.getSupportFragmentManager().findFragmentByTag("progress")).closeFragment();
        main.getSupportFragmentManager().executePendingTransactions();
        idle(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("progress"));
    }

    @Test
    public void stopFindsItsDownloadAfterTheListMovedAndAFailedDownloadRestarts() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch served = new CountDownLatch(1);
        // /gate.mp4 sends nothing until the gate opens, so this download stays listed until the
        // test lets it finish.
        server.createContext("/gate.mp4", exchange -> {
            try {
                gate.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 10);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        server.createContext("/late.mp4", exchange -> {
            // /late.mp4 answers 404 with no body until served is counted down, then sends 10
            // bytes.
            boolean found = served.getCount() == 0;
            exchange.sendResponseHeaders(found ? 200 : 404, found ? 10 : -1);
            if (found) exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        Stream.of(downloadKeys, downloadIds, fileNames, totalDownloaded, statuses, progressPercents, pausedByUser).forEach(List::clear);
        MainActivity main = AppStart.main();
        ListView running = open(main).getView().findViewById(R.id.downloading_list);
        download("/gate.mp4", "first");
        download("/slow.mp4", "second");
        // Both downloads are listed and slow.mp4 is stalled, so neither can finish on its own.
        waitFor(() -> running.getAdapter().getCount() == 2 && stalls.get() == 1);
        // Stop on the second row (bound as the list binds it when scrolled to); the first
        // finishes while the dialog is open.
        running.getAdapter().getView(1, null, running).findViewById(R.id.close_download_btn).performClick();
        // The first download finishes while the stop dialog for the second is still open, so the
        // list shrinks and the second download moves to index 0.
        gate.countDown();
        waitFor(() -> downloadIds.size() == 1);
        // The confirmed stop still reaches the second download, not whatever now sits at its old
        // position, and leaves the first one's file.
        positive();
        assertTrue(downloadIds.isEmpty());
        assertTrue(new File(folder(), "first.mp4").exists());

        // A download that fails keeps its row; its play button starts it again, named from its URL.
        download("/late.mp4", "named");
        // Waits for the failed download's row to offer its play button.
        waitFor(() -> running.getChildCount() == 1
                && running.getChildAt(0).findViewById(R.id.play_btn_progress).getVisibility() == View.VISIBLE);
        // From here on, /late.mp4 is served, so the restart can succeed.
        served.countDown();
        running.getChildAt(0).findViewById(R.id.play_btn_progress).performClick();
        // The play button starts the service through the activity, and that recorded start is run
        // here by hand.
        Robolectric.buildService(Downloaderservice.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> downloadIds.isEmpty());
        assertTrue(new File(folder(), "late.mp4").exists());
    }

    private static ShowProgressFragment open(MainActivity main) {
        // Opens the downloads screen, whose fragment is found by the tag "progress"; while it is
        // open, the drawer stays locked shut.
        main.progresslayout.performClick();
        idle(500);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerlayout.getDrawerLockMode(Gravity.START));
        return (ShowProgressFragment) main.getSupportFragmentManager().findFragmentByTag("progress");
    }

    private static void assertClosed(MainActivity main) {
        idle(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("progress"));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerlayout.getDrawerLockMode(Gravity.START));
    }

    private void download(String path, String name) {
        // "key" carries the URL and "videoName" the name to save under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Downloaderservice.class)
                .putExtra("key", "http://127.0.0.1:" + server.getAddress().getPort() + path).putExtra("videoName", name);
        // Runs the service in the test so the download starts without the activity.
        Robolectric.buildService(Downloaderservice.class, intent).create().startCommand(0, 1);
    }

    private static File folder() {
        // The app's download folder under external storage.
        return new File(Environment.getExternalStorageDirectory(), "All Video Downloader");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void menu(View row, int item) {
        row.findViewById(R.id.list_item_completed_item_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the chosen item directly, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle(200);
    }

    private static void positive() {
        // Confirms the latest dialog, then idles so its posted work runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
    }

    private static void idle(long ms) {
        AppStart.idle(java.time.Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms real sleep plus 100 ms of looper time, then a final assert.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
