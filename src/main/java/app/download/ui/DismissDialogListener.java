/*
 * Click handler that dismisses the dialog passed to its constructor; dismiss does not run the
 * cancel listeners that cancel() would.
 */
package app.download.ui;

import android.app.Dialog;
import android.view.View;

import com.drasavik.videosaverapp.activity.SettingsActivity;

public class DismissDialogListener implements View.OnClickListener {

    private final SettingsActivity activity;
    private final Dialog dialog;

    public DismissDialogListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
