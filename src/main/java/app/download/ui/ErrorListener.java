package app.download.ui;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Tells the user that the video cannot be played and reports the error as handled, so no system
 * dialog follows.
 */
public class ErrorListener implements MediaPlayer.OnErrorListener {

    private final PlayerActivity activity;

    public ErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(activity, R.string.player_error, Toast.LENGTH_SHORT).show();
        PlayerActivity.pauseButton.setImageResource(R.drawable.player_play);
        return true;
    }

}
