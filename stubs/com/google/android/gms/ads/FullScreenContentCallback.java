// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (the ad service can't be had here): no-op callbacks.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
