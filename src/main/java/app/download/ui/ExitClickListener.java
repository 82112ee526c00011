package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Exit button of the exit dialog: closes the dialog and leaves the app.
 */
public class ExitClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }

}
