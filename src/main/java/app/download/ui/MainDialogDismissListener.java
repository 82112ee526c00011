package app.download.ui;

import android.content.DialogInterface;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Closes the write-permission rationale without asking; the stored activity is not used here.
 */
public class MainDialogDismissListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
