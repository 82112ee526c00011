/*
 * The positive button of the rationale dialog asks the platform for read and write external
 * storage together; the answer comes back to MainActivity's permission result callback under code
 * 1000.
 */
package app.video.browser.ui;

import android.Manifest;
import android.content.DialogInterface;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * After the write-permission rationale, requests the storage permissions with request code 1000.
 */
public class WriteRationaleOkListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public WriteRationaleOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
    }

}
