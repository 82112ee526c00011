package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (legacy 19.x public API), not the real ad service: a
 * request carries nothing; every load made with it succeeds on the main looper with a plain
 * text-only house ad (no icon, no images), and an interstitial shows and closes at once.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
