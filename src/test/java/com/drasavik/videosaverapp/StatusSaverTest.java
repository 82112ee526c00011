/*
 * Exercises the status saver reached through the main screen's whatsapp button. Status files in
 * Whatsapp/Media/.Statuses fill StoryActivity's three tabs, an image is copied and shared from
 * ImageActivity, the copy is deleted from SelectedImage_actiActivity, and the video plays in
 * VideoActivity. The static rows map is the state shared by the test's ContentProvider under the
 * "media" authority and the MediaScannerConnection shadow. insert adds an id-to-path row, scanFile
 * reports the URI for a known path, and delete removes the row together with its file. Because the
 * map is static, the test clears it first.
 */
package com.drasavik.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.download.ui.StatusImagesFragment;

import com.drasavik.videosaverapp.activity.ImageActivity;
import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SelectedImage_actiActivity;
import com.drasavik.videosaverapp.activity.StoryActivity;
import com.drasavik.videosaverapp.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** WhatsApp button -> StoryActivity's Videos / Images / Saved tabs; save, share, delete, play. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatusSaverTest.MediaScanner.class)
public class StatusSaverTest {
    /** The stand-in media store's rows: id -> file path. */
    static final Map<Long, String> rows = new HashMap<>();

    /** Stand-in for the host's media store: keeps inserted rows; deleting a row deletes its file. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Ids are the map size plus one, so the first insert gets id 1 and the URI ending in
            // /1.
            long id = rows.size() + 1;
            // The "_data" value is the file path that the scanner later matches.
            rows.put(id, values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, id);
        }
        @Override public int delete(Uri uri, String where, String[] args) {
            // The id comes from the last URI segment; the result is 1 only when a row existed and
            // its file was deleted, otherwise 0.
            String path = rows.remove(ContentUris.parseId(uri));
            return path != null && new File(path).delete() ? 1 : 0;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The host's scanner: reports the media store uri of a known file, null for another. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Only the first path is looked at. A known path is reported with the Images external
            // content URI plus its row id, and any other path is reported with a null URI.
            for (Map.Entry<Long, String> row : rows.entrySet()) {
                if (row.getValue().equals(paths[0])) {
                    callback.onScanCompleted(paths[0], ContentUris.withAppendedId(
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getKey()));
                    return;
                }
            }
            if (callback != null) callback.onScanCompleted(paths[0], null);
        }
    }

    /**
     * Switches the pager without animation and idles so the page fragment is created.
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", and each
     * status fragment's root view is the RecyclerView.
     */
    private static RecyclerView tab(FragmentActivity story, int page) {
        ((ViewPager) story.findViewById(R.id.viewpager_wp)).setCurrentItem(page, false);
        AppStart.idle(Duration.ofMillis(100));
        return (RecyclerView) story.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_wp + ":" + page).getView();
    }

    private static void tap(RecyclerView list, int viewId) {
        // Clicks the given view inside the first row of the list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
    }

    private static StoryActivity openStory() {
        MainActivity main = AppStart.main();
        main.findViewById(R.id.whatsapp).performClick();
        return AppStart.follow(main, StoryActivity.class).get();
    }

    @Test
    public void savesSharesDeletesAndPlaysStatuses() throws Exception {
        // Clears rows left over from an earlier test in the same JVM.
        rows.clear();
        File root = Environment.getExternalStorageDirectory();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        File statuses = new File(root, "Whatsapp/Media/.Statuses");
        assertTrue(statuses.mkdirs());
        // The tabs should count three 8x8 JPEG images and one 2 KB video; the .nomedia file must
        // appear in neither.
        for (String name : new String[]{"a.jpg", "b.jpg", "d.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(statuses, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        File video = new File(statuses, "c.mp4");
        Files.write(video.toPath(), new byte[2048]);
        Files.write(new File(statuses, ".nomedia").toPath(), new byte[0]);

        StoryActivity story = openStory();
        ViewPager pager = story.findViewById(R.id.viewpager_wp);
        assertEquals("Images", pager.getAdapter().getPageTitle(1));
        assertEquals(1, tab(story, 0).getAdapter().getItemCount());
        RecyclerView images = tab(story, 1);
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(0, tab(story, 2).getAdapter().getItemCount());

        // A second story screen over fewer images: this grid's cells still open this grid's files.
        String third = StatusImagesFragment.items.get(2).url;
        File moved = new File(third + ".bak");
        assertTrue(new File(third).renameTo(moved));
        assertEquals(2, tab(Robolectric.buildActivity(StoryActivity.class).setup().get(), 1).getAdapter().getItemCount());
        assertTrue(moved.renameTo(new File(third)));
        images.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img).performClick();
        assertEquals(third, AppStart.follow(story, ImageActivity.class).get().currentPath);

        // Images tab: open the first image, download it, share it.
        tap(images, R.id.img);
        ImageActivity image = AppStart.follow(story, ImageActivity.class).get();
        File shown = new File(image.currentPath);
        assertTrue(shown.getName().endsWith(".jpg") && shown.getParentFile().equals(statuses));
        // Download copies the shown image into All Video Downloader/StatusImages with the same
        // length, toasts, and inserts exactly one media store row for the copy.
        image.findViewById(R.id.img_download).performClick();
        File copy = new File(root, "All Video Downloader/StatusImages/" + shown.getName());
        assertTrue(Files.isRegularFile(copy.toPath()));
        assertEquals(shown.length(), copy.length());
        assertEquals("Download Succesfully", ShadowToast.getTextOfLatestToast());
        assertTrue(rows.containsValue(copy.getAbsolutePath()));
        assertEquals(1, rows.size()); // the shown image is written once

        image.findViewById(R.id.img_share).performClick();
        // Share sends the image directly, without a chooser, as a content URI under the file
        // provider authority.
        Intent share = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(story.getString(R.string.file_provider_authority), stream.getAuthority());

        // Back to the story screen: the Saved tab shows the copy; delete it there.
        image.onBackPressed();
        // Back returns to a new StoryActivity whose Saved tab now lists the copy.
        story = AppStart.follow(image, StoryActivity.class).get();
        RecyclerView saved = tab(story, 2);
        assertEquals(1, saved.getAdapter().getItemCount());
        tap(saved, R.id.img);
        SelectedImage_actiActivity selected = AppStart.follow(story, SelectedImage_actiActivity.class).get();
        assertEquals(copy.getAbsolutePath(), selected.imagePath);
        selected.findViewById(R.id.img_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing() && copy.exists());
        // Confirming the delete removes the file through its media store row, because the scanner
        // knows the copy's path. The file is gone after 10 ms, and the toast appears by 1 s.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofMillis(10));
        assertFalse(copy.exists());
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals("Delete Succesfully", ShadowToast.getTextOfLatestToast());
        // a file that the media store does not know is deleted itself
        File unknown = new File(copy.getParentFile(), "e.jpg");
        Files.write(unknown.toPath(), new byte[4]);
        // The "Vplay" extra carries the path to show; this file has no row, so the scanner reports
        // null.
        SelectedImage_actiActivity other = Robolectric.buildActivity(SelectedImage_actiActivity.class,
                new Intent().putExtra("Vplay", unknown.getPath())).setup().get();
        other.findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofMillis(10));
        assertFalse(unknown.exists());
        // After both deletes the Saved tab is empty again.
        story = AppStart.follow(selected, StoryActivity.class).get();
        assertEquals(0, tab(story, 2).getAdapter().getItemCount());

        // Videos tab: the video plays in VideoActivity.
        tap(tab(story, 0), R.id.main);
        VideoActivity player = AppStart.follow(story, VideoActivity.class).get();
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(video.getAbsolutePath(), view.getVideoPath());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
    }

    @Test
    public void noStatusFolderGivesEmptyTabs() {
        // This test needs no Whatsapp folder, so every tab must come up empty.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Whatsapp").exists());
        StoryActivity story = openStory();
        for (int page = 0; page < 3; page++) {
            assertEquals(0, tab(story, page).getAdapter().getItemCount());
        }
    }
}
