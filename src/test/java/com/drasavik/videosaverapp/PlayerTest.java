/*
 * Drives the video player end to end. Three empty .mp4 files go into an "All Video Downloader"
 * folder and are served through a ContentProvider registered under the "media" authority. The
 * Completed tab of the downloads screen lists them, and tapping the second opens PlayerActivity.
 * The test then works through pause, next and previous, tap-to-hide, the seek bar, scroll seeking,
 * volume and mute, lock, share, the error listener and back. Each step is checked against the
 * ShadowVideoView state, the static fields PlayerActivity exposes and the resource ids of the
 * icons. A second test starts the player with an intent that has no extras.
 */
package com.drasavik.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A completed download opens PlayerActivity; its controls act on the VideoView and the icons. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Must be set before the provider is queried, because query reads its name and its files.
     */
    static File folder;
    /**
     * Holds the cursor most recently returned by query, so the test can check that the player side
     * closed it.
     */
    static Cursor lastCursor;

    /** Stand-in media store: the download folder's three files, newest first. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns an empty cursor with the requested columns unless the first selection argument
         * equals the folder name, ignoring case. Otherwise it returns three rows in the fixed
         * order new, mid, old. TITLE gets the name without .mp4, BUCKET_DISPLAY_NAME gets the
         * folder name, and every other requested column gets the absolute path. With projection
         * {TITLE, DATA}, the mid row is {"mid", "<folder>/mid.mp4"}.
         */
        @Override public Cursor query(Uri u, String[] projection, String s, String[] args, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!folder.getName().equalsIgnoreCase(args[0])) return cursor;
            for (String name : new String[]{"new.mp4", "mid.mp4", "old.mp4"}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals(MediaStore.Video.Media.TITLE) ? name.replace(".mp4", "")
                            : projection[i].equals(MediaStore.Video.Media.BUCKET_DISPLAY_NAME) ? folder.getName()
                            : new File(folder, name).getAbsolutePath();
                }
                cursor.addRow(row);
            }
            // The assignment also yields the cursor, so it is both recorded and returned.
            return lastCursor = cursor;
        }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public String getType(Uri u) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Reads, through the drawable's shadow, which resource the ImageView's current drawable was
     * created from, so icons can be compared with R.drawable ids.
     */
    private static int icon(PlayerActivity player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void completedDownloadPlaysWithItsControls() throws Exception {
        folder = new File(Environment.getExternalStorageDirectory(), "All Video Downloader");
        assertTrue(folder.mkdirs());
        File old = new File(folder, "old.mp4");
        File mid = new File(folder, "mid.mp4");
        File fresh = new File(folder, "new.mp4");
        Files.write(old.toPath(), new byte[1024]);
        Files.write(mid.toPath(), new byte[1024]);
        Files.write(fresh.toPath(), new byte[1024]);
        // old and mid get early timestamps and new keeps the current time, so by modification time
        // the files also run new, mid, old, the same order the provider returns.
        old.setLastModified(1_000_000L);
        mid.setLastModified(2_000_000L);
        // "media" is the MediaStore authority, so the app's MediaStore queries reach
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");

        // Downloads screen -> Completed tab -> tap the second file.
        MainActivity main = AppStart.main();
        main.findViewById(R.id.main_progress).performClick();
        AppStart.idle(Duration.ofMillis(100));
        Fragment progress = main.getSupportFragmentManager().findFragmentByTag("progress");
        ((ViewPager) progress.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        AppStart.idle(Duration.ofMillis(100));
        RecyclerView completed = progress.getView().findViewById(R.id.completed_list);
        // The three files written above fill the Completed list.
        assertEquals(3, completed.getAdapter().getItemCount());
        // Unpaused frames advance the clock and so feed the player's 1 ms progress loop forever.
        ShadowChoreographer.setPaused(true);
        // Rows come newest first, so adapter position 1 is mid.mp4.
        completed.findViewHolderForAdapterPosition(1).itemView.performClick();
        PlayerActivity player = AppStart.follow(main, PlayerActivity.class).get();

        ShadowVideoView video = shadowOf(PlayerActivity.videoView);
        assertEquals(mid.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("mid.mp4", ((TextView) player.findViewById(R.id.fsSongName)).getText().toString());
        // The player must have closed the cursor it got from the provider.
        assertTrue(lastCursor.isClosed());

        // Pause / play.
        player.findViewById(R.id.fsPause).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.player_play, icon(player, R.id.fsPause));
        player.findViewById(R.id.fsPause).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.player_pause, icon(player, R.id.fsPause));

        // Next / previous go from the playing file; after a tap hides the controls and another
        // shows them, they are back and wrap around the list.
        player.findViewById(R.id.fsNext).performClick();
        // From mid at index 1, next goes to old at index 2, whose title has no extension.
        assertEquals(old.getAbsolutePath(), video.getVideoPath());
        assertEquals("old", PlayerActivity.songNameView.getText().toString());
        player.findViewById(R.id.fsPrev).performClick();
        assertEquals(mid.getAbsolutePath(), video.getVideoPath());
        // One ACTION_UP event at (5, 5) is reused for every tap and scroll below.
        MotionEvent tap = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0);
        // The first tap hides the controls and the second brings them back.
        player.onSingleTapUp(tap);
        assertEquals(View.GONE, player.findViewById(R.id.fsNext).getVisibility());
        player.onSingleTapUp(tap);
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsNext).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsPrev).getVisibility());
        // From mid, next goes to old (index 2), then next wraps to new (index 0); the prev on the
        // line after wraps back to old, leaving playingIndex at 2.
        player.findViewById(R.id.fsNext).performClick();
        player.findViewById(R.id.fsNext).performClick();
        assertEquals(fresh.getAbsolutePath(), video.getVideoPath());
        player.findViewById(R.id.fsPrev).performClick();
        assertEquals(old.getAbsolutePath(), video.getVideoPath());
        assertEquals(2, PlayerActivity.playingIndex);

        // Seek bar: max from the prepared duration; a drag seeks.
        video.setDuration(60_000);
        // ShadowVideoView never prepares by itself, so the duration is set first and the prepared
        // callback is invoked by hand; the bar's max then equals the duration.
        video.getOnPreparedListener().onPrepared(null);
        SeekBar seek = player.findViewById(R.id.fsSeekbar);
        assertEquals(60_000, seek.getMax());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // Starting a drag pauses playback, and stopping it seeks to the dragged progress and
        // resumes: 30,000 ms here.
        drag.onStartTrackingTouch(seek);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        drag.onProgressChanged(seek, 30_000, true);
        drag.onStopTrackingTouch(seek);
        assertEquals(30_000, PlayerActivity.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // A horizontal drag steps by the video's length: 10 ms on 20 s, 600 ms on 5 min.
        video.setDuration(20_000);
        // A distanceX of -10 means the finger moved right and seeks forward 10 ms on a 20 s video,
        // so 30,000 becomes 30,010. The next +10 on a 300 s video seeks back 600 ms, so 30,010
        // becomes 29,410.
        player.onScroll(tap, tap, -10, 0);
        assertEquals(30_010, PlayerActivity.videoView.getCurrentPosition());
        video.setDuration(300_000);
        player.onScroll(tap, tap, 10, 0);
        assertEquals(29_410, PlayerActivity.videoView.getCurrentPosition());

        // Volume bar, then mute and unmute back to it.
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        ((SeekBar) player.findViewById(R.id.volumeSeelBar)).setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Mute sets the volume to 0 and switches the icon; unmute restores the earlier level of 3
        // rather than a default.
        player.findViewById(R.id.fsMute).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_off, icon(player, R.id.fsMute));
        player.findViewById(R.id.fsMute).performClick();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volumaeup, icon(player, R.id.fsMute));

        // Lock: a tap only toggles the lock button; unlock shows the controls.
        player.findViewById(R.id.lockScr).performClick();
        assertEquals(R.drawable.ic_lock, icon(player, R.id.lockScr));
        player.onSingleTapUp(tap);
        assertEquals(View.GONE, player.findViewById(R.id.fsControls).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.lockScr).getVisibility());
        player.findViewById(R.id.lockScr).performClick();
        assertEquals(R.drawable.ic_unlock, icon(player, R.id.lockScr));
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsControls).getVisibility());

        // Share: a chooser around a SEND with a FileProvider URI.
        player.findViewById(R.id.share_player).performClick();
        // The share is wrapped in a chooser, and the file travels as a content URI under the app's
        // file provider authority.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(player.getString(R.string.file_provider_authority), stream.getAuthority());

        // A playback error is handled with a toast; back closes the player.
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));
        assertEquals(player.getString(R.string.player_error), ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.fsGoBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void withoutPathShowsNoVideoAndFinishes() {
        MainActivity main = AppStart.main();
        // The intent carries no video path, so the player toasts and finishes at once.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(main, PlayerActivity.class)).setup().get();
        assertEquals("No Video Selected", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
