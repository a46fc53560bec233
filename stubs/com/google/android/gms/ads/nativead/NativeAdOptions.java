// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (the ad service can't be had here): carries nothing.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
