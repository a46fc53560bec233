// Stand-in for the Google Mobile Ads SDK's AdListener (the ad service can't be had here): no-op callbacks.
package com.google.android.gms.ads;

/**
 * The real class also has onAdClicked, onAdClosed, onAdOpened and onAdImpression.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
