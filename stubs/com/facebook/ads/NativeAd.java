// Stand-in for the Facebook Audience Network SDK's NativeAd (the ad service can't be had here):
// keeps the views registered for interaction and does nothing else with them.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    private View adView;
    private MediaView mediaView;
    private MediaView iconView;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Only stores the views; the real ad tracks impressions and clicks on them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
            List<View> clickableViews) {
        this.adView = view;
        this.mediaView = mediaView;
        this.iconView = iconView;
        this.clickableViews = clickableViews;
    }
}
