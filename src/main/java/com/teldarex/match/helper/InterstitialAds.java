package com.teldarex.match.helper;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.teldarex.match.MainActivity;
import com.teldarex.match.SplashActivity;

/**
 * Loads the interstitial of the configured ad network. The screens' ad flows read the statics:
 * the loaded ad of each network, and whether a load is under way.
 */
public class InterstitialAds {

    /**
     * Each facebook load replaces this before the load finishes. Readers check isAdLoaded() and do
     * not treat non-null as ready.
     */
    public static InterstitialAd facebookInterstitial;
    /** Held from its load until it is shown. */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * True from a load's start until its listener reports loaded or failed. AdSession starts no
     * other load in between.
     */
    public static boolean adLoading;

    Context context;

    public InterstitialAds(Context context) {
        this.context = context;
    }

    /**
     * Runs once a config has arrived. The ad network comes from the config; when the splash's load
     * ends, loaded or not, MainActivity opens.
     */
    public void loadAds() {
        // Needs SplashActivity.config to be set. The network is read again from it on every load.
        AppConfig config = SplashActivity.config;
        SplashActivity.adNetwork = config.getAdType();
        if (SplashActivity.adNetwork.equals("facebook")) {
            adLoading = true;
            // Assigned before loading, so for a while this static holds an ad that is not yet
            // ready.
            facebookInterstitial = new InterstitialAd(context, config.getFacebookInterstitialId());
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load also ends here, so the splash still moves on without an ad.
                    loadEnded();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loadEnded();
                }
            };
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());
        } else if (SplashActivity.adNetwork.equals("admob")) {
            adLoading = true;
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, config.getAdmobInterstitialId(),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            // Unlike the facebook ad, this is held only once it has loaded.
                            admobInterstitial = interstitialAd;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Shown once only: the flows take a held ad as ready.
                                    admobInterstitial = null;
                                }
                            });
                            loadEnded();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            loadEnded();
                        }
                    });
        } else {
            // Any other ad type loads nothing but still ends here, so the splash is not left
            // waiting.
            loadEnded();
        }
    }

    private void loadEnded() {
        // Cleared on every end, success or failure, so AdSession can start the next load.
        adLoading = false;
        // Only the splash's load moves on; later loads keep their screen.
        if (SplashActivity.splashVisible) {
            // Cleared before MainActivity starts, so a second end cannot open it again.
            SplashActivity.splashVisible = false;
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }
}
