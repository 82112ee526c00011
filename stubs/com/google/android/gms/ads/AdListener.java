package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (legacy 19.x public API), not the real ad service:
 * ad events with empty default bodies. The stand-in's loads succeed on the main looper with a
 * plain text-only house ad, and an interstitial shows and closes at once, so onAdFailedToLoad is
 * never called by it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }
}
