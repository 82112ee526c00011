/*
 * Toggles mute of the music stream through the player's AudioManager and keeps the volume seek bar
 * in step with the stream.
 */
package app.download.ui;

import android.media.AudioManager;
import android.view.View;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Mutes the music stream, keeping its volume in savedVolume, or restores that volume when muted.
 */
public class MuteClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public MuteClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Any volume above zero counts as unmuted: at 7, the 7 is kept in savedVolume and the
        // stream goes to 0, and the next tap restores 7; flags 0 shows no system volume UI.
        int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume > 0) {
            activity.savedVolume = volume;
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            activity.muteButton.setImageResource(R.drawable.ic_volume_off);
        } else {
            // If the stream reached zero some other way, this restores the last volume a mute
            // saved here.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.savedVolume, 0);
            activity.muteButton.setImageResource(R.drawable.ic_volumaeup);
        }
        // The bar reads the stream back instead of using the value that was set, so it shows what
        // the system actually applied.
        activity.volumeSeekBar.setProgress(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

    }

}
