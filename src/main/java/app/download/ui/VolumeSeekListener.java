package app.download.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Sets the music stream volume from the bar and mirrors it on the volume progress bar.
 */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final PlayerActivity activity;

    public VolumeSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        activity.volumeProgress.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
