// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (the ad service can't be had here).
package com.facebook.ads;

/**
 * The real listener also has onAdClicked and onLoggingImpression.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
