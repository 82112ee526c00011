/*
 * When the settings screen's ad fails to load, adPlaceholder is hidden and exitAdText is shown; a
 * successful load changes neither view.
 */
package app.download.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.videosaverapp.activity.SettingsActivity;

public class SettingsAdListener extends AdListener {

    private final SettingsActivity activity;

    public SettingsAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.exitAdText.setVisibility(View.VISIBLE);
    }

}
