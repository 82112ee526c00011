package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Plays the previous video of the download folder's list; before the first one it wraps to the
 * last.
 */
public class PrevClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public PrevClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (PlayerActivity.videoList.isEmpty())
            return;
        if (PlayerActivity.startPosition > 0)
            PlayerActivity.startPosition--;
        else
            PlayerActivity.startPosition = PlayerActivity.videoList.size() - 1;
        PlayerActivity.videoPath = PlayerActivity.videoList.get(PlayerActivity.startPosition).value;
        PlayerActivity.songNameView.setText(PlayerActivity.videoList.get(PlayerActivity.startPosition).name);
        activity.restartVideo();
        PlayerActivity.pauseButton.setImageResource(R.drawable.player_pause);
        activity.updateProgress();

    }

}
