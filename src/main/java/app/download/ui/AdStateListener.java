package app.download.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.videosaverapp.activity.PlayerActivity;

/**
 * Swaps the player's banner fallback text and the ad container according to the banner ad result.
 */
public class AdStateListener extends AdListener {

    private final PlayerActivity activity;

    public AdStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.bannerMessage.setVisibility(View.VISIBLE);
        activity.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.bannerMessage.setVisibility(View.GONE);
        activity.bannerLayout.setVisibility(View.VISIBLE);
    }

}
