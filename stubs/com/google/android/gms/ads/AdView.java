// Stand-in for the Google Mobile Ads SDK's AdView (the ad service can't be had here):
// a banner view that "loads" by showing a plain label when the ad unit id is non-empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The real AdView throws IllegalStateException when the ad unit id or size is unset; this one
     * stays empty or uses 50 dp.
     */
    public void loadAd(AdRequest request) {
        final String id = adUnitId;
        final AdSize size = adSize;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (id == null || id.isEmpty()) {
                    return;
                }
                int heightDp = size != null ? size.getHeight() : 50;
                int heightPx = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
                TextView label = new TextView(getContext());
                label.setText("Stand-in banner " + id);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(Color.DKGRAY);
                addView(label, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            }
        });
    }
}
