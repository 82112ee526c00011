package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Pauses a playing video or resumes a paused one; the button shows player_play while paused and
 * player_pause while playing.
 */
public class PlayPauseClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (PlayerActivity.videoView.isPlaying()) {
            PlayerActivity.videoView.pause();
            PlayerActivity.pauseButton.setImageResource(R.drawable.player_play);
        } else {
            PlayerActivity.videoView.start();
            PlayerActivity.pauseButton.setImageResource(R.drawable.player_pause);
            activity.updateProgress();
        }

    }

}
