/*
 * Shows the splash interstitial if it exists and has loaded. Otherwise it calls launchMain at
 * once, so a null or unloaded ad never holds up the splash screen.
 */
package app.download.ui;

import com.drasavik.videosaverapp.activity.SplashActivity;

public class SplashInterstitialRunnable implements Runnable {

    private final SplashActivity activity;

    public SplashInterstitialRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            SplashActivity.launchMain(activity);
        }
    }

}
