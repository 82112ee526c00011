/*
 * Reacts to the main screen's interstitial ad by setting fields on MainActivity. A failed load
 * sets interstitialFailed, a finished load sets interstitialLoaded, and closing the ad leads to
 * the exit dialog. The opened, clicked and left-application callbacks are left empty.
 */
package app.download.ui;

import com.google.android.gms.ads.AdListener;
import com.drasavik.videosaverapp.activity.MainActivity;

public class MainAdListener extends AdListener {

    private final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.interstitialFailed = true;
    }

    @Override
    public void onAdClosed() {
        // exitDialog may be null, in which case closing the ad shows nothing.
        if (activity.exitDialog != null) {
            activity.exitDialog.show();
        }
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialLoaded = true;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdLeftApplication() {
    }

}
