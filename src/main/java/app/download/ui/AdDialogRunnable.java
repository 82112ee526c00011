package app.download.ui;

import android.app.ProgressDialog;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Closes the "Showing ads" dialog, then shows the interstitial when it is loaded (its close shows
 * the exit dialog, see MainAdListener) or else the exit dialog at once.
 */
public class AdDialogRunnable implements Runnable {

    private final MainActivity activity;
    private final ProgressDialog dialog;

    public AdDialogRunnable(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity.mInterstitialAd.isLoaded()) {
            activity.mInterstitialAd.show();
        } else {
            activity.exitDialog.show();
        }
    }

}
