package app.download.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Swaps the fallback view and the ad container according to the banner ad result.
 */
public class MainAdStatusListener extends AdListener {

    private final MainActivity activity;

    public MainAdStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adFallbackView.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adFallbackView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }

}
