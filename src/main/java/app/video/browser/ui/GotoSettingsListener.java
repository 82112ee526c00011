package app.video.browser.ui;

import android.content.DialogInterface;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Closes the permission dialog and opens this app's system settings page.
 */
public class GotoSettingsListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public GotoSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        MainActivity.openAppSettings(activity);
    }

}
