package app.download.ui;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.drasavik.videosaverapp.activity.SettingsActivity;

public class SettingsNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final SettingsActivity activity;

    public SettingsNativeAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the loaded ad in the placeholder, replacing any earlier one, and hides the exit text.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        UnifiedNativeAdListener.show(activity, ad, activity.adPlaceholder, activity.exitAdText);
    }

}
