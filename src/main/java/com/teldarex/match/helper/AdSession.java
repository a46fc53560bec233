package com.teldarex.match.helper;

import android.content.Context;

import com.teldarex.match.SplashActivity;

/**
 * Keeps an interstitial ready for a screen's next due ad.
 */
public class AdSession {

    Context context;

    public AdSession(Context context) {
        this.context = context;
    }

    /**
     * Once the config has loaded, loads an interstitial when none is loaded or loading. The
     * screen stays where it is.
     */
    public void start() {
        // Returns without loading while no config exists, a load is under way, or either network
        // holds an ad ready. A held ad is therefore never replaced.
        if (!SplashActivity.configLoaded || InterstitialAds.adLoading || InterstitialAds.admobInterstitial != null
                || (InterstitialAds.facebookInterstitial != null && InterstitialAds.facebookInterstitial.isAdLoaded())) {
            return;
        }
        new InterstitialAds(context).loadAds();
    }
}
