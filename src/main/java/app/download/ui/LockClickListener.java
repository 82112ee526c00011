/*
 * Toggles the player's lock state, with PlayerActivity.gesturesEnabled as the shared flag that the
 * icon and the controls follow on each tap.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Locks the screen (gestures off, controls hidden, ic_lock) or unlocks it (gestures on, controls
 * shown, ic_unlock).
 */
public class LockClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public LockClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The flag is read and then inverted, so two taps return to the starting state, and the
        // icon always shows the state after the tap.
        if (activity.gesturesEnabled) {
            activity.gesturesEnabled = false;
            activity.lockButton.setImageResource(R.drawable.ic_lock);
            activity.hideControls();
        } else {
            activity.gesturesEnabled = true;
            activity.lockButton.setImageResource(R.drawable.ic_unlock);
            activity.showControls();
        }

    }

}
