package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Cancel button of the exit dialog: closes the dialog and stays in the app.
 */
public class CancelClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }

}
