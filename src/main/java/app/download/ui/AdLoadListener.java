package app.download.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Native ad of the exit dialog: when it fails, the placeholder is hidden and the exit text is
 * shown in its place.
 */
public class AdLoadListener extends AdListener {

    private final MainActivity activity;

    public AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.exitAdContainer.setVisibility(View.GONE);
        activity.exitAdText.setVisibility(View.VISIBLE);
    }

}
