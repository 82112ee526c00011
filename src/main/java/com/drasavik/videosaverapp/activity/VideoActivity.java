/*
 * Reads the path from the launching intent, attaches a MediaController anchored to the VideoView,
 * and starts playback at once in onCreate, with no further lifecycle handling.
 */
package com.drasavik.videosaverapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.drasavik.videosaverapp.R;

/**
 * Plays the status video whose path comes as the "Vplay" extra, with the standard media controls.
 */
public class VideoActivity extends Activity {
    public VideoView videoView;
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoView = findViewById(R.id.video_view);
        // A missing extra leaves videoPath null, and that value is passed on to setVideoPath as it
        // is.
        videoPath = getIntent().getStringExtra("Vplay");
        MediaController mediaController = new MediaController(this);
        // The anchor is the view the controller places its controls against.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
