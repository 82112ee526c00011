package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK (legacy 19.x public API), not the real ad service: a
 * banner view. loadAd succeeds on the main looper: it shows a plain text-only house ad and then
 * calls the listener's onAdLoaded. (An interstitial in this stand-in shows and closes at once.)
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView houseAd = new TextView(getContext());
                houseAd.setText("Ad");
                houseAd.setGravity(Gravity.CENTER);
                removeAllViews();
                addView(houseAd);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
