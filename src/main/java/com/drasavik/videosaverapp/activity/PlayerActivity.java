/*
 * Plays one local video and loads the other videos of the app's download folder from MediaStore
 * into the shared videoList, with playingIndex marking the current one. onCreate wires the views,
 * passes this activity to separate click, completion and error listener classes, seeds the
 * brightness and volume bars from system values and, when online, loads a banner ad. onTouch feeds
 * a GestureDetector and a ScaleGestureDetector: taps toggle the controls, drags change volume,
 * brightness or position, and pinches zoom. The isSeeking, isAdjusting and isScaling flags hold
 * one drag in one mode until the finger lifts. A Handler loop in updateProgress keeps the seek bar
 * and time labels current during playback.
 */
package com.drasavik.videosaverapp.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.download.ui.BrightnessSeekListener;
import app.download.ui.VolumeSeekListener;
import app.download.ui.ShareClickListener;
import app.download.ui.AdStateListener;
import app.download.ui.PlayPauseClickListener;
import app.download.ui.NextVideoClickListener;
import app.download.ui.PrevClickListener;
import app.download.ui.LockClickListener;
import app.download.ui.CompletionListener;
import app.download.ui.ErrorListener;
import app.download.ui.PlayerBackClickListener;
import app.download.ui.MuteClickListener;

import app.util.NetworkUtil;
import app.video.StreamInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drasavik.videosaverapp.R;

import java.util.ArrayList;

public class PlayerActivity extends AppCompatActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Static, so the listener classes can reach it; it is rebuilt from MediaStore on each onCreate
     * that receives a path, in the query's newest-first order.
     */
    public static ArrayList<StreamInfo> videoList;
    public static VideoView videoView;
    public static ImageView pauseButton;

    public static String videoPath;
    /**
     * Position of the current video in videoList, taken from the "position" extra or else from the
     * path match found while the list is filled.
     */
    public static int playingIndex;

    public static String pendingName;
    public TextView firstText, secondText;
    public static Boolean pendingFlag;
    public SeekBar seekBar;
    public static TextView songNameView;
    public TextView brightnessText;
    public FrameLayout frameLayout;
    public TextView bannerMessage;
    public ImageView lockButton, nextButton, prevButton, backButton;
    public RelativeLayout volumeLayout, brightnessLayout;
    public ImageView muteButton, volumeIcon, brightnessIcon;
    /**
     * Assigned near the end of onCreate, so until then it still holds whatever value it had
     * before.
     */
    public static PlayerActivity instance;
    public ConstraintLayout controlsLayout;
    public LinearLayout topBar;

    public AdView adView;
    public Handler handler;
    public LinearLayout bannerLayout;
    public static String downloadDirName;
    /**
     * Used only while gestures are off: onSingleTapUp then toggles the lock button and records
     * here whether it is showing.
     */
    public boolean lockVisible = true;
    public int savedVolume;
    /**
     * True while the control bars are meant to be visible; onSingleTapUp reads it to choose
     * between hiding and showing them.
     */
    public boolean controlsShown = true;
    public boolean unusedFlag = false;
    /**
     * Set by a horizontal drag in onScroll; it keeps the volume and brightness branches out until
     * ACTION_UP in onTouch clears it.
     */
    public boolean isSeeking = false;
    /**
     * Set by a vertical drag; it blocks the seek branches until ACTION_UP.
     */
    public boolean isAdjusting = false;
    /**
     * Set by ScaleListener during a pinch; it blocks both drag modes until ACTION_UP.
     */
    public boolean isScaling = false;
    /**
     * Cumulative pinch zoom applied to both axes of videoView, kept within 0.1 to 10 by
     * ScaleListener and put back to 1 by resetZoom.
     */
    public float zoomScale = 1.0f;
    public AudioManager audioManager;
    public SeekBar brightnessSeekBar, volumeSeekBar;

    public boolean adPending = false;

    public ProgressBar brightnessProgress, volumeProgress;
    public TextView volumeText;
    public ImageView shareButton;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public Runnable progressRunnable;
    public int brightnessLevel;
    /**
     * When false, drags do nothing and taps only toggle the lock button; it starts true and
     * nothing in this class sets it false.
     */
    public boolean gesturesEnabled = true;

    /**
     * Cancels running view animations, makes every control visible, then slides each back to
     * translation 0 over 300 ms, undoing the downward offset that hideControls leaves behind.
     */
    public void showControls() {

        controlsLayout.clearAnimation();
        topBar.clearAnimation();
        nextButton.clearAnimation();
        prevButton.clearAnimation();
        pauseButton.clearAnimation();
        muteButton.clearAnimation();

        nextButton.setVisibility(View.VISIBLE);
        prevButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        muteButton.setVisibility(View.VISIBLE);


        nextButton.animate()
                .translationY(0)
                .setDuration(300);

        prevButton.animate()
                .translationY(0)
                .setDuration(300);

        pauseButton.animate()
                .translationY(0)
                .setDuration(300);

        controlsLayout.animate()
                .translationY(0)
                .setDuration(300);

        topBar.animate()
                .translationY(0)
                .setDuration(300);


        muteButton.animate()
                .translationY(0)
                .setDuration(300);

        // The next tap in onSingleTapUp will therefore hide the controls.
        controlsShown = true;
    }


    /**
     * Pauses before finishing so the sound stops with the screen; super is not called, and
     * finish() alone closes the activity.
     */
    @Override
    public void onBackPressed() {
        videoView.pause();
        finish();
    }

    /**
     * Views are looked up before any listener or detector is attached to them, and the video list
     * is built only when a "path" extra is present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        getSupportActionBar().hide();
        videoList = new ArrayList<>();
        handler = new Handler();

        // Keeps the music-stream volume found on entry in savedVolume; the read is skipped when
        // the audio service is unavailable.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        }

        videoView = findViewById(R.id.videoView);
        pauseButton = findViewById(R.id.fsPause);
        nextButton = findViewById(R.id.fsNext);
        prevButton = findViewById(R.id.fsPrev);
        seekBar = findViewById(R.id.fsSeekbar);
        songNameView = findViewById(R.id.fsSongName);
        firstText = findViewById(R.id.fsFirstText);
        secondText = findViewById(R.id.fsSecondText);
        frameLayout = findViewById(R.id.frameLayout);
        controlsLayout = findViewById(R.id.fsControls);
        topBar = findViewById(R.id.fsTopBar);
        lockButton = findViewById(R.id.lockScr);
        shareButton = findViewById(R.id.share_player);


        brightnessText = findViewById(R.id.fsBrigh);
        brightnessSeekBar = findViewById(R.id.brightnesSeelBar);
        brightnessLayout = findViewById(R.id.fsBright);
        volumeLayout = findViewById(R.id.fsSound);
        volumeSeekBar = findViewById(R.id.volumeSeelBar);
        volumeText = findViewById(R.id.fsVolum);
        brightnessProgress = findViewById(R.id.progressBar);
        volumeProgress = findViewById(R.id.progressBar2);
        brightnessIcon = findViewById(R.id.brightnessText);
        volumeIcon = findViewById(R.id.volumeText);


        backButton = findViewById(R.id.fsGoBack);
        muteButton = findViewById(R.id.fsMute);

        // Both the container and the video send their touches to onTouch, so gestures work over
        // the whole frame and not just the picture.
        frameLayout.setOnTouchListener(this);

        videoView.setOnTouchListener(this);

        // Keeps the display on for as long as this window is shown, so a screen timeout does not
        // interrupt playback.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This activity is both touch listener and gesture listener: onTouch feeds each event to
        // the detector, which calls back onSingleTapUp and onScroll here.
        gestureDetector = new GestureDetector(this, this);
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        brightnessProgress.setVisibility(View.GONE);

        shareButton.setOnClickListener(new ShareClickListener(this));

        // Without a "path" extra nothing is played, and the screen shows a toast and finishes.
        videoPath = getIntent().getStringExtra("path");

        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
            videoView.start();
            songNameView.setText(getIntent().getStringExtra("name"));
            downloadDirName = getResources().getString(R.string.download_dir_name);

            // LIKE with the folder name and no wildcard compares against the whole bucket name,
            // case-insensitively for ASCII in SQLite, instead of matching a substring.
            String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " like?";
            String[] selectionArgs = new String[]{downloadDirName};
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            // Sorted by DATE_ADDED descending, so index 0 of videoList is the most recently added
            // file in that folder.
            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA},
                    selection, selectionArgs,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int column_index_title = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
            int column_index_bucket = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int playing = 0;
            while (cursor.moveToNext()) {
                String videoFilePath = cursor.getString(column_index_data);
                // Records the list position of the file being played; if several rows share the
                // path the last one wins, and 0 is kept when none matches.
                if (videoFilePath.equals(videoPath))
                    playing = videoList.size();
                StreamInfo info = new StreamInfo();
                info.value = videoFilePath;
                info.name = cursor.getString(column_index_title);
                String bucket = cursor.getString(column_index_bucket);
                String folder = cursor.getString(column_index_folder_name);
                videoList.add(info);
            }
            cursor.close();
            // Defaults to the playing file's place in the list when the caller sends no position.
            playingIndex = getIntent().getIntExtra("position", playing);
        } else {
            Toast.makeText(this, "No Video Selected", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Each listener class receives this activity and works through its public and static
        // fields.
        pauseButton.setOnClickListener(new PlayPauseClickListener(this));
        nextButton.setOnClickListener(new NextVideoClickListener(this));
        prevButton.setOnClickListener(new PrevClickListener(this));
        lockButton.setOnClickListener(new LockClickListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        backButton.setOnClickListener(new PlayerBackClickListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));


        Thread thread =Thread.currentThread();

        StackTraceElement[] stackTrace =thread.getStackTrace();

        for( int index=1; index<5;index++)
        {
            stackTrace[index].toString();
        }

        // setVideoPath prepares asynchronously, so the prepared listener registered here is still
        // in time; if nothing is playing yet, updateProgress only sets the bar, and onPrepared
        // starts the loop.
        setupVideoListeners();
        updateProgress();

        // The system brightness setting, or 0 when it is absent, seeds both the bar and its
        // progress display; the bar's range comes from the layout.
        brightnessLevel = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);

        brightnessSeekBar.setProgress(brightnessLevel);
        brightnessProgress.setProgress(brightnessLevel);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        // The volume bar's max is the music stream's maximum, so one bar step equals one volume
        // step; any exception here is ignored and leaves the bar as the layout set it.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeProgress.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        } catch (Exception ignored) {
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // From here on, other classes can reach this activity through the static instance.
        instance = this;
        getSupportActionBar().setTitle("");
        bannerMessage = findViewById(R.id.txt_banner_msg);
        bannerLayout = findViewById(R.id.banner_layout);

        // A banner is requested only with a network connection; otherwise both banner views are
        // set GONE so they take up no space.
        if (NetworkUtil.isNetworkAvailable(this)) {
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.bannergoogle));
            bannerLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The anchored adaptive size takes a width in dp, computed here as the int part of
            // NetworkUtil.screenWidthPixels divided by NetworkUtil.scale.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (
                    NetworkUtil.screenWidthPixels / NetworkUtil.scale
            ));
            // Unit id and size are both set before loadAd, as the AdView requires; AdStateListener
            // then receives the ad's events.
            adView.setAdSize(adSize);

            adView.setAdListener(new AdStateListener(this));

            adView.loadAd(adRequest);
        } else {
            bannerMessage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Pauses only a video that is playing, before the platform's own pause handling runs.
     */
    @Override
    public void onPause() {
        if (videoView.isPlaying())
            videoView.pause();
        super.onPause();
    }


    /**
     * Both detectors see every event, and returning true claims the whole gesture so that later
     * MOVE and UP events keep arriving here.
     */
    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {

        gestureDetector.onTouchEvent(motionEvent);
        scaleDetector.onTouchEvent(motionEvent);

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // Lifting the finger ends the current drag or pinch: the three mode flags are cleared
            // so the next gesture may choose any mode, and the volume and brightness indicators
            // are hidden.
            case MotionEvent.ACTION_UP:
                isSeeking = false;
                isAdjusting = false;

                isScaling = false;
                brightnessProgress.setVisibility(View.GONE);
                volumeProgress.setVisibility(View.GONE);
                volumeText.setVisibility(View.GONE);
                brightnessText.setVisibility(View.GONE);
                brightnessIcon.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);

                break;
        }

        return true;
    }

    /**
     * Returns videoView to its natural size and resets zoomScale, so the next pinch scales from 1
     * instead of the old zoom.
     */
    public void resetZoom() {
        zoomScale = 1.0f;
        videoView.setScaleX(1.0f);
        videoView.setScaleY(zoomScale);
    }


    /**
     * This false has no effect on delivery, because onTouch returns true for every event whatever
     * the detector reports.
     */
    @Override
    public boolean onDown(@NonNull MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent motionEvent) {

    }

    /**
     * Three cases: controls shown, so they and the lock button hide; hidden with gestures on, so
     * both show; hidden with gestures off, so only the lock button toggles, tracked in
     * lockVisible.
     */
    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
        if (controlsShown) {
            hideControls();
            lockButton.setVisibility(View.GONE);
        } else {
            if (gesturesEnabled) {
                showControls();
                lockButton.setVisibility(View.VISIBLE);
            } else {
                if (lockVisible) {
                    lockButton.setVisibility(View.GONE);
                    lockVisible = false;
                } else {
                    lockButton.setVisibility(View.VISIBLE);
                    lockVisible = true;
                }
            }
        }

        return true;
    }

    // Vertical drags change volume on the right half and brightness on the left half; horizontal drags seek.
    @Override
    public boolean onScroll(@NonNull MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float distanceX, float distanceY) {

        // The side is judged against half the frame width, using the X of the drag's first DOWN
        // event, so the side picked when the drag starts holds for the whole drag.
        int screenWidth = frameLayout.getWidth();

        // y is the downward movement since the last scroll event, while distanceY is positive when
        // the finger moves up: going from y 500 to 480 gives distanceY 20 and y -20.
        float y = -distanceY;
        if (gesturesEnabled) {

            // An event counts only if it moves more than 16 px vertically; smaller steps fall
            // through to the seek branches. With a width of 1080 the halves split at 540, and an X
            // of exactly 540 matches neither side.
            if (distanceY > 16 && motionEvent.getX() > screenWidth / 2) {
                if (!isSeeking && !isScaling) {
                    isAdjusting = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    // Raises the volume by one step per qualifying event, with flags 0 so no
                    // system volume panel appears; the bar and label are then reread from the
                    // stream.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
                    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    volumeText.setText(volumeSeekBar.getProgress() + "");
                    volumeText.setVisibility(View.VISIBLE);
                    volumeLayout.setVisibility(View.VISIBLE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    brightnessLayout.setVisibility(View.GONE);
                    volumeProgress.setVisibility(View.VISIBLE);


                    // Each qualifying event posts its own hide 4 s later, and any later event
                    // shows the panel again.
                    Handler hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        public void run() {

                            volumeLayout.setVisibility(View.GONE);
                        }
                    }, 4000);
                }
            } else if (y > 16 && motionEvent.getX() > screenWidth / 2) {
                if (!isSeeking && !isScaling) {
                    isAdjusting = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    // Same as the upward case, but one volume step lower.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
                    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    volumeText.setText(volumeSeekBar.getProgress() + "");
                    volumeLayout.setVisibility(View.VISIBLE);
                    volumeText.setVisibility(View.VISIBLE);
                    volumeProgress.setVisibility(View.VISIBLE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    brightnessLayout.setVisibility(View.GONE);

                    Handler hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        public void run() {

                            volumeLayout.setVisibility(View.GONE);
                        }
                    }, 4000);
                }


            } else if (distanceY > 16 && (motionEvent.getX() < screenWidth / 2)) {
                if (!isSeeking && !isScaling) {
                    isAdjusting = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    volumeLayout.setVisibility(View.GONE);
                    // Moves two bar steps per qualifying event; setProgress also notifies
                    // BrightnessSeekListener, which onCreate registered on this bar.
                    brightnessSeekBar.setProgress(brightnessSeekBar.getProgress() + 2);
                    // Shown as progress / 6 with integer division, so a progress of 125 displays
                    // "20".
                    brightnessText.setText(brightnessSeekBar.getProgress() / 6 + "");
                    brightnessLayout.setVisibility(View.VISIBLE);
                    brightnessProgress.setVisibility(View.VISIBLE);
                    brightnessText.setVisibility(View.VISIBLE);
                    brightnessIcon.setVisibility(View.VISIBLE);

                    Handler hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        public void run() {

                            brightnessLayout.setVisibility(View.GONE);
                        }
                    }, 4000);
                }
            } else if (y > 16 && (motionEvent.getX() < screenWidth / 2)) {
                if (!isSeeking && !isScaling) {
                    isAdjusting = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    volumeLayout.setVisibility(View.GONE);
                    brightnessLayout.setVisibility(View.VISIBLE);
                    brightnessProgress.setVisibility(View.VISIBLE);
                    // Two steps down; setProgress clamps the value at the bar's minimum of 0.
                    brightnessSeekBar.setProgress(brightnessSeekBar.getProgress() - 2);
                    brightnessText.setText(brightnessSeekBar.getProgress() / 6 + "");
                    brightnessText.setVisibility(View.VISIBLE);
                    brightnessIcon.setVisibility(View.VISIBLE);

                    Handler hideHandler = new Handler();
                    hideHandler.postDelayed(new Runnable() {
                        public void run() {
                            brightnessLayout.setVisibility(View.GONE);
                        }
                    }, 4000);
                }
            } else if (distanceX > 2 && !isAdjusting && !isScaling) {
                // A leftward move (distanceX above 2) steps back; marking the drag as seeking
                // keeps the vertical branches out until the finger lifts.
                isSeeking = true;

                // Shorter videos move in smaller steps per scroll event.
                if (videoView.getDuration() < 30000)
                    videoView.seekTo(videoView.getCurrentPosition() - 10);
                else if (videoView.getDuration() < 60000)
                    videoView.seekTo(videoView.getCurrentPosition() - 40);
                else if (videoView.getDuration() < 120000)
                    videoView.seekTo(videoView.getCurrentPosition() - 250);
                else if (videoView.getDuration() < 180000)
                    videoView.seekTo(videoView.getCurrentPosition() - 600);
                else
                    videoView.seekTo(videoView.getCurrentPosition() - 600);
                // The controls reappear during seeking so the seek bar and times show the new
                // position.
                showControls();
                lockButton.setVisibility(View.VISIBLE);


            } else if (-distanceX > 2 && !isAdjusting && !isScaling) {
                // Mirrors the backward case: a rightward move steps forward by the same
                // duration-based amount, e.g. 250 ms for a 90000 ms video.
                isSeeking = true;

                if (videoView.getDuration() < 30000)
                    videoView.seekTo(videoView.getCurrentPosition() + 10);
                else if (videoView.getDuration() < 60000)
                    videoView.seekTo(videoView.getCurrentPosition() + 40);
                else if (videoView.getDuration() < 120000)
                    videoView.seekTo(videoView.getCurrentPosition() + 250);
                else if (videoView.getDuration() < 180000)
                    videoView.seekTo(videoView.getCurrentPosition() + 600);
                else
                    videoView.seekTo(videoView.getCurrentPosition() + 600);
                showControls();
                lockButton.setVisibility(View.VISIBLE);
            }

        }
        // The scroll is always reported as handled, even when gestures are disabled.
        return true;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(@NonNull MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float v, float v1) {

        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    /**
     * Pinch zoom: each onScale call multiplies the running scale by the detector's factor for that
     * step.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            isScaling = true;
            zoomScale *= detector.getScaleFactor();

            // Clamps to 0.1–10: at 9.0 with a factor of 1.5 the product 13.5 becomes 10.
            zoomScale = Math.max(0.1f,
                    Math.min(zoomScale, 10.0f));
            videoView.setScaleX(zoomScale);
            videoView.setScaleY(zoomScale);

            return true;
        }
    }

    /**
     * Cancels running animations, starts each control sliding down by its own height over 300 ms,
     * then sets them GONE and clears controlsShown; the offset stays until showControls animates
     * it back to 0.
     */
    public void hideControls() {

        controlsLayout.clearAnimation();
        topBar.clearAnimation();
        nextButton.clearAnimation();
        prevButton.clearAnimation();
        pauseButton.clearAnimation();
        muteButton.clearAnimation();


        controlsLayout.animate()
                .translationY(controlsLayout.getHeight())
                .setDuration(300);

        nextButton.animate()
                .translationY(nextButton.getHeight())
                .setDuration(300);

        prevButton.animate()
                .translationY(prevButton.getHeight())
                .setDuration(300);
        pauseButton.animate()
                .translationY(pauseButton.getHeight())
                .setDuration(300);

        muteButton.animate()
                .translationY(muteButton.getHeight())
                .setDuration(300);

        nextButton.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);

        controlsLayout.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
        controlsShown = false;
    }

    /**
     * Formats milliseconds as minutes:seconds with two-digit seconds and no hour field: 125000
     * gives "2:05", 3725000 gives "62:05", and any leftover milliseconds are dropped, so 999 gives
     * "0:00".
     */
    public String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        String timeString = "";
        timeString += "" + minutes + ":";
        if (seconds < 10)
            timeString += "0";
        timeString += seconds;
        return timeString;
    }

    /**
     * Moves the seek bar to the current position and, only while playing, posts a runnable that
     * calls this method again, so the loop ends by itself once playback pauses or ends.
     */
    public void updateProgress() {
        seekBar.setProgress(videoView.getCurrentPosition());
        if (videoView.isPlaying()) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    // Rescheduling comes first and the time labels are refreshed after it, so the
                    // labels change only while the loop runs.
                    updateProgress();

                    firstText.setText(formatTime(videoView.getCurrentPosition()));
                    String totalDuration = formatTime(videoView.getDuration());
                    secondText.setText("" + totalDuration);
                }
            };
            // With a 1 ms delay the loop runs about as often as the main thread's queue lets it.
            handler.postDelayed(progressRunnable, 1);

        }
    }

    /**
     * Reloads videoPath from the start; the prepared listener then starts playback and the
     * progress loop again.
     */
    public void restartVideo() {
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    public void setupVideoListeners() {
        // Runs once the media is ready: the bar's max becomes the duration in ms so progress
        // equals position, and playback and the progress loop start.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                seekBar.setMax(videoView.getDuration());
                videoView.start();
                updateProgress();
            }

        });

        // VideoView may not know the duration before preparation; onPrepared sets the max again
        // once it does.
        seekBar.setMax(videoView.getDuration());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the loop's own setProgress calls, which arrive with
                // fromUser false, cause no seek.
                if (fromUser) {
                    videoView.seekTo(progress);
                    updateProgress();
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing while the thumb is held stops the loop, so the bar is not moved under
                // the finger, and the icon switches to play.
                videoView.pause();
                pauseButton.setImageResource(R.drawable.player_play);
                updateProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb resumes playback, shows the pause icon and restarts the
                // loop.
                pauseButton.setImageResource(R.drawable.player_pause);
                videoView.start();
                updateProgress();
            }
        });
    }


}
