/*
 * Runs the app's download path end to end against a local HTTP server and checks the saved file
 * byte for byte. The server answers every path with the same video bytes, except that paths
 * holding /json/ or equal to /config get small JSON descriptions of two streams, and /slow/ paths
 * wait on a latch first. Each test starts the app through AppStart and then triggers a download
 * from a loaded page, a quality picker, a list dialog or a direct startDownload call. Robolectric
 * only records started services, so the helpers build Downloaderservice from the recorded intent
 * and then poll the download folder until the file is complete.
 */
package com.drasavik.videosaverapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.PlaylistGroup;
import app.video.VideoHttpHelper;
import com.drasavik.videosaverapp.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** From a page's video to a file in the download folder, through the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The payload every non-JSON path returns; 150,000 bytes is about 0.143 MB, which the app
     * shows as "00.14MB".
     */
    private final byte[] video = new byte[150_000];
    /**
     * Holds /slow/ responses until a test or tearDown counts it down, which keeps a download
     * running while the test acts on it.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private HttpServer server;
    /**
     * Root URL of the local server; it is only known once the server is bound to a free port.
     */
    private String base;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Fills the video with a repeating pattern rather than zeros, so a shifted or partial copy
        // would not compare equal.
        for (int i = 0; i < video.length; i++) video[i] = (byte) (i * 31);
        // Port 0 lets the system pick a free port, so parallel runs do not collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = video;
            if (path.contains("/json/")) {
                // The handler reads base when a request arrives, not when the lambda is made, so
                // the URLs embedded here carry the real port assigned later in setUp.
                body = ("{\"title\":\"Daily\",\"stream_h264_sd_url\":\"" + base + "/d/sd.mp4\","
                        + "\"stream_h264_hd_url\":\"" + base + "/d/hd.mp4\"}").getBytes();
            } else if (path.equals("/config")) {
                body = ("{\"video\":{\"title\":\"Vim\"},\"request\":{\"files\":{\"progressive\":["
                        + "{\"quality\":\"360p\",\"url\":\"" + base + "/v/360.mp4\"},"
                        + "{\"quality\":\"720p\",\"url\":\"" + base + "/v/720.mp4\"}]}}}").getBytes();
            } else if (path.startsWith("/slow/")) {
                // Waits at most 10 seconds, so a test that never opens the gate cannot hang a
                // handler thread for good.
                try { gate.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            }
            // Slow paths fall through to here and get the full video once the gate opens.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // A cached pool lets a held /slow/ request and other requests be served at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        main = AppStart.main();
    }

    @After
    public void tearDown() {
        // Releases any handler still waiting on the gate before the server stops.
        gate.countDown();
        server.stop(0);
    }

    @Test
    public void pageVideoDownloadsUnderTheEnteredName() throws Exception {
        // A page URL has to be loaded first; without one, a media resource does not show the
        // download button.
        MainActivity.browserTab.loadUrl(base + "/page.html");
        // Reports an mp4 as a resource of the page, as the WebView would, which is what makes the
        // download button visible.
        shadowOf(MainActivity.browserTab).getWebViewClient().onLoadResource(MainActivity.browserTab, base + "/media/movie.mp4");
        assertEquals(View.VISIBLE, main.downloadButton.getVisibility());

        main.findViewById(R.id.download_btn_arrow).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(prompt.getWindow().getDecorView(), EditText.class)).setText("clip");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The entered name gets ".mp4" appended, and the file must match the served bytes exactly.
        assertArrayEquals(video, runServiceAndRead("clip.mp4"));
        // Once the file is complete the service holds no download ids, so finished downloads leave
        // no entry behind.
        assertTrue(Downloaderservice.downloadIds.isEmpty());
    }

    @Test
    public void sameUrlTwiceStartsOneDownloadAndEmptyNameKeepsUrlName() throws Exception {
        // A /slow/ URL keeps this first download open until the gate is counted down, so the
        // second request arrives while it is still running.
        String url = base + "/slow/trailer.mp4";
        main.startDownload(url, "");
        Intent intent = shadowOf(main).getNextStartedService();
        // Runs the first download in the service; without this step the URL would not count as in
        // progress.
        Robolectric.buildService(Downloaderservice.class, intent).create().startCommand(0, 1);

        main.startDownload(url, "again");
        // A second request for the same URL only shows a toast, whatever name it carries, and
        // starts no second service.
        assertEquals("this file is Already downlaoding", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedService());

        gate.countDown();
        // With an empty name, the file is named after the last segment of the URL.
        assertArrayEquals(video, waitForFile("trailer.mp4"));
    }

    /** The host's frame decoder: a plain frame, noting whether it was asked on the main thread. */
    @Implements(MediaMetadataRetriever.class)
    public static class FrameDecoder extends ShadowMediaMetadataRetriever {
        /**
         * Static and volatile because the shadow is written on a decoding thread and read on the
         * test thread; |= keeps it true once any call arrives on the main thread.
         */
        static volatile boolean onMainThread;

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            onMainThread |= Looper.myLooper() == Looper.getMainLooper();
            return Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        }
    }

    @Test
    @Config(shadows = FrameDecoder.class)
    public void vimeoConfigListsQualitiesAndTapDownloadsOne() throws Exception {
        // Parses the /config JSON into a title and an ordered list of qualities with their URLs.
        PlaylistGroup group = VideoHttpHelper.readPlaylist(base + "/config");
        assertEquals("Vim", group.title);
        assertEquals("360p", group.items.get(0).quality);
        assertEquals(base + "/v/720.mp4", group.items.get(1).url);
        // Checks that the size lookup reports the served length, 150,000 bytes.
        assertEquals(video.length, VideoHttpHelper.contentLength(base + "/v/720.mp4"));

        // Calls the task's UI callbacks directly on the test thread, so the dialog is built from
        // the group parsed above without a network fetch.
        MainActivity.VimeoConfigTask task = main.new VimeoConfigTask();
        task.onPreExecute();
        task.onPostExecute(group);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rows are looked up through the parent of down_edit; the last child is the row for the
        // last quality, 720p.
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.down_edit).getParent();
        View row = root.getChildAt(root.getChildCount() - 1);
        TextView size = row.findViewById(R.id.tv_video_size);
        // The size is filled in later, off the main thread: 150,000 / 1,048,576 ≈ 0.14, shown as
        // "00.14MB".
        await(() -> size.getText().toString().equals("00.14MB"));
        assertNotNull(((ImageView) dialog.findViewById(R.id.image_item_downlod)).getDrawable());
        // The thumbnail is set, and the frame for it was never taken on the main thread.
        assertFalse(FrameDecoder.onMainThread);
        assertEquals("720p", ((TextView) row.findViewById(R.id.tv_pixel_quality)).getText().toString());

        row.performClick();
        // The chosen quality downloads under the playlist title plus ".mp4".
        assertArrayEquals(video, runServiceAndRead("Vim.mp4"));
    }

    @Test
    public void dailymotionPageOffersQualitiesAndChosenOneDownloads() throws Exception {
        String page = base + "/dailymotion/video/x7abc";
        MainActivity.browserTab.loadUrl(page);
        // Reporting the page URL itself as a resource makes the app look up the page's streams;
        // the server answers /json/ paths with a title and two stream URLs.
        shadowOf(MainActivity.browserTab).getWebViewClient().onLoadResource(MainActivity.browserTab, page);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // One entry for each stream URL in the JSON, so 2.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        shadowOf(picker).clickOnItem(0);
        // Item 0 downloads under the JSON title, "Daily.mp4".
        assertArrayEquals(video, runServiceAndRead("Daily.mp4"));
    }

    @Test
    public void shortAndPlaylistPageUrlsAndResourcesBeforeAPageAreHandled() throws Exception {
        WebViewClient client = shadowOf(MainActivity.browserTab).getWebViewClient();
        client.onLoadResource(MainActivity.browserTab, base + "/media/movie.mp4"); // no page URL yet
        // No page URL has been loaded yet, so the download button stays hidden.
        assertEquals(View.GONE, main.downloadButton.getVisibility());
        // port 1 refuses at once: each page ends in "no video found"
        for (String page : new String[]{"http://127.0.0.1:1/video", "http://127.0.0.1:1/playlist/video"}) {
            // Clears the previous round's toast so the await below can only pass on this page's
            // own message.
            ShadowToast.reset();
            MainActivity.browserTab.loadUrl(page);
            client.onLoadResource(MainActivity.browserTab, "https://www.dailymotion.com/embed/video/x7");
            await(() -> main.getString(R.string.download_no_video_found).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void serviceWithoutUrlOrIntentQueuesNothing() {
        Intent noUrl = new Intent(main, Downloaderservice.class).putExtra("videoName", "x");
        Downloaderservice service = Robolectric.buildService(Downloaderservice.class, noUrl).create().startCommand(0, 1).get();
        assertEquals(android.app.Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2)); // a sticky restart
        assertTrue(Downloaderservice.downloadIds.isEmpty() && Downloaderservice.fileNames.isEmpty());
    }

    @Test
    public void withoutStoragePermissionStartDownloadAsksForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.startDownload(base + "/media/movie.mp4", "clip");
        assertNull(shadowOf(main).getNextStartedService());
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    /**
     * Shared by the UI-driven tests: turns the recorded service start into a real service run and
     * returns the finished file.
     */
    private byte[] runServiceAndRead(String name) throws Exception {
        ShadowLooper.idleMainLooper(); // dialog button clicks arrive as posted messages
        Intent intent = shadowOf(main).getNextStartedService();
        assertNotNull(intent);
        // Start id 1 as the system would give it; the download itself runs off the main thread, so
        // the result is polled for.
        Robolectric.buildService(Downloaderservice.class, intent).create().startCommand(0, 1);
        return waitForFile(name);
    }

    private byte[] waitForFile(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "All Video Downloader/" + name);
        // Waits for both the full length and the name leaving the service's list, so the read
        // happens only after the service has finished with the file.
        await(() -> file.length() == video.length && !Downloaderservice.fileNames.contains(name));
        return Files.readAllBytes(file.toPath());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds; each advances the main looper 20 ms and sleeps 20 ms of real time so
        // that server and download threads can move on.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Fails here if the condition is still false after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
