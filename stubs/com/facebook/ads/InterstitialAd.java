// Stand-in for the Facebook Audience Network SDK's InterstitialAd (the ad service can't be had here):
// loads later for a non-empty placement id; show() reports it displayed then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public interface InterstitialAdLoadConfigBuilder {
        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);

        InterstitialLoadAdConfig build();
    }

    public interface InterstitialLoadAdConfig {
    }

    private static final class Config implements InterstitialLoadAdConfig, InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        @Override
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public InterstitialLoadAdConfig build() {
            return this;
        }
    }

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new Config();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config instanceof Config ? ((Config) config).listener : null;
        final InterstitialAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    loaded = false;
                    if (l != null) {
                        l.onError(InterstitialAd.this, new AdError("Stand-in: no placement id"));
                    }
                } else {
                    loaded = true;
                    if (l != null) {
                        l.onAdLoaded(InterstitialAd.this);
                    }
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Both callbacks fire at once here; in the real SDK, dismissal comes only when the user
        // closes the ad.
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
