/*
 * Dexter calls onError when the request itself cannot be carried out; the listener only turns that
 * error into a short toast on MainActivity.
 */
package app.video.browser.ui;

import android.widget.Toast;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Shows Dexter's error when the permission request itself fails.
 */
public class PermissionErrorListener implements PermissionRequestErrorListener {

    private final MainActivity activity;

    public PermissionErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        // The message is a fixed prefix followed by the error's toString().
        Toast.makeText(activity, "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
    }

}
