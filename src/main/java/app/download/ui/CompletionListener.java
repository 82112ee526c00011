package app.download.ui;

import android.media.MediaPlayer;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * At the end of the video the button shows player_play again, so a tap plays it anew.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {

    private final PlayerActivity activity;

    public CompletionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        PlayerActivity.pauseButton.setImageResource(R.drawable.player_play);
    }

}
