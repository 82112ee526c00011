package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK (legacy 19.x public API), not the real ad service:
 * native-ad options, which the stand-in's loader ignores (it always gives a text-only house ad).
 */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
