// Stand-in for the Google Mobile Ads SDK's NativeAd (the ad service can't be had here):
// its texts say it is a stand-in ad for its ad unit id; it has no image assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * These texts are fixed here; the real ad returns the assets it was served.
     */
    public String getHeadline() {
        return "Stand-in ad for " + adUnitId;
    }

    public String getBody() {
        return "Stand-in ad for " + adUnitId + " (body)";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return "Stand-in advertiser for " + adUnitId;
    }
}
