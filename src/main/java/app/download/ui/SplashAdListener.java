/*
 * Ties the splash screen's ad to SplashActivity. A load sets adReady, a failure sets adDismissed,
 * and closing the ad calls launchMain to move on. The opened, clicked and left-application events
 * do nothing.
 */
package app.download.ui;

import com.google.android.gms.ads.AdListener;
import com.drasavik.videosaverapp.activity.SplashActivity;

public class SplashAdListener extends AdListener {

    private final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adReady = true;
    }

    @Override
    public void onAdClosed() {
        SplashActivity.launchMain(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adDismissed = true;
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
