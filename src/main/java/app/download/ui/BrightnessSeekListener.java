package app.download.ui;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Sets the window brightness from the bar (0-255, like the system setting) and mirrors it on the
 * brightness progress bar.
 */
public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final PlayerActivity activity;

    public BrightnessSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = progress / 255f;
        activity.getWindow().setAttributes(layoutParams);
        activity.brightnessProgress.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
