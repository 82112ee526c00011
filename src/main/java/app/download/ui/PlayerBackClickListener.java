package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * The player's back arrow: same as the back key.
 */
public class PlayerBackClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public PlayerBackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
