/*
 * Dialog button handler whose only action is to cancel the clicked dialog, which also runs any
 * cancel listener set on that dialog.
 */
package app.download.ui;

import android.content.DialogInterface;

import com.drasavik.videosaverapp.activity.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
