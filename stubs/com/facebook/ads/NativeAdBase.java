// Stand-in for the Facebook Audience Network SDK's NativeAdBase (the ad service can't be had here):
// a load succeeds later for a non-empty placement id and fails for an empty one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load here never reports onMediaDownloaded, onAdClicked or onLoggingImpression, and the text
 * getters return fixed strings built from the placement id. In the Audience Network SDK, these
 * texts come from the ad that was served.
 */
public abstract class NativeAdBase implements Ad {
    public interface NativeAdLoadConfigBuilder {
        NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener);

        NativeLoadAdConfig build();
    }

    public interface NativeLoadAdConfig {
    }

    private static final class Config implements NativeLoadAdConfig, NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        @Override
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public NativeLoadAdConfig build() {
            return this;
        }
    }

    private final Context context;
    private final String placementId;
    private boolean loaded;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new Config();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config instanceof Config ? ((Config) config).listener : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    loaded = false;
                    if (listener != null) {
                        listener.onError(NativeAdBase.this, new AdError("Stand-in: no placement id"));
                    }
                } else {
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded(NativeAdBase.this);
                    }
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        return "Stand-in ad for " + placementId;
    }

    public String getAdBodyText() {
        return "Stand-in ad for " + placementId + " (body)";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
