/*
 * Moves the player to the next entry of the shared PlayerActivity.videoList, wrapping around, and
 * restarts playback on it with the pause icon shown.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Plays the next video of the download folder's list; after the last one it wraps to the first.
 */
public class NextVideoClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public NextVideoClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Without this, an empty list would fall into the wrap branch and get(0) would throw.
        if (PlayerActivity.videoList.isEmpty())
            return;
        // With 3 videos, index 1 becomes 2 and index 2 wraps to 0.
        if (PlayerActivity.playingIndex < PlayerActivity.videoList.size() - 1)
            PlayerActivity.playingIndex++;
        else
            PlayerActivity.playingIndex = 0;
        // videoPath and the title are set before restartVideo, so the new entry's value is already
        // in place when playback restarts.
        PlayerActivity.videoPath = PlayerActivity.videoList.get(PlayerActivity.playingIndex).value;
        PlayerActivity.songNameView.setText(PlayerActivity.videoList.get(PlayerActivity.playingIndex).name);
        activity.restartVideo();
        PlayerActivity.pauseButton.setImageResource(R.drawable.player_pause);
        activity.updateProgress();

    }

}
