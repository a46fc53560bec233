// Stand-in for the Facebook Audience Network SDK's AdView (the ad service can't be had here):
// a banner view that "loads" by showing a plain label when the placement id is non-empty.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Shows a local label and makes no request; the real AdView fetches a banner from the ad
     * network.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (placementId == null || placementId.isEmpty()) {
                    return;
                }
                int heightDp = adSize != null ? adSize.getHeight() : 50;
                int heightPx = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
                TextView label = new TextView(getContext());
                label.setText("Stand-in banner " + placementId);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(Color.DKGRAY);
                addView(label, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            }
        });
    }
}
