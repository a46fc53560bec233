/*
 * Feeds a RecyclerView from one list that mixes plain text rows with Facebook Audience Network and
 * Google Mobile Ads native ads, picking each row's layout and binding from the item's runtime
 * class. getItemViewType sorts items into three codes that onCreateViewHolder and onBindViewHolder
 * share. Ad rows are registered with their SDK on each bind, and text rows only get their text. No
 * tap handling is added during binding, so row taps reach an OnItemClickListener only when one is
 * set.
 */
package com.teldarex.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import tips.dream.cricketforguide.R;

/**
 * Items must be Strings, Facebook Ad objects or Google NativeAd objects; anything else gets type 0
 * and fails the String cast when bound.
 */
public class TipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    ArrayList<Object> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    TipsAdapter(Context context, ArrayList<Object> items, int position) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes the caller makes are seen once the
        // RecyclerView is notified.
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the position read at tap time by getAdapterPosition, which can be NO_POSITION
            // during a pending layout; nothing happens while listener is null.
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }

    // Native View Holder
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        com.facebook.ads.MediaView iconView;
        TextView titleView, bodyView, sponsoredView;
        Button ctaButton;
        View rootView;
        com.facebook.ads.MediaView mediaView;

        /**
         * native_ad_layout must contain every id; a missing one leaves a null field, and binding
         * throws on it.
         */
        NativeAdViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            iconView = itemView.findViewById(R.id.native_ad_icon);
            titleView = itemView.findViewById(R.id.native_ad_title);
            bodyView = itemView.findViewById(R.id.native_ad_body);
            ctaButton = itemView.findViewById(R.id.native_ad_call_to_action);
            mediaView = itemView.findViewById(R.id.native_ad_media);
            sponsoredView = itemView.findViewById(R.id.native_ad_sponsored_label);
        }
    }

    //Unified View Holder
    public class UnifiedAdViewHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        UnifiedAdViewHolder(View itemView) {
            super(itemView);
            // The row inflated by onCreateViewHolder is the ad view, so the ad is registered on the
            // shown row. populateAdView reaches the asset views only through adView's getters.
            adView = (NativeAdView) itemView;
            adView.setMediaView(itemView.findViewById(R.id.ad_media));
            adView.setHeadlineView(itemView.findViewById(R.id.ad_headline));
            adView.setBodyView(itemView.findViewById(R.id.ad_body));
            adView.setCallToActionView(itemView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(itemView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(itemView.findViewById(R.id.ad_price));
            adView.setStarRatingView(itemView.findViewById(R.id.ad_stars));
            adView.setStoreView(itemView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(itemView.findViewById(R.id.ad_advertiser));
        }

        public NativeAdView getNativeAdView() {
            return adView;
        }
    }
    /**
     * Headline, body and call to action are always set. Each optional asset sets its view's
     * visibility in both branches, so a view reused from an earlier ad doesn't keep that ad's
     * price, store, rating or advertiser.
     */
    private void populateAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The remaining assets are optional, so their views are hidden when missing.
        com.google.android.gms.ads.nativead.NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            // INVISIBLE keeps the view's space, so the row keeps the same shape whether or not the
            // asset is present.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            // A failure while reading or setting the drawable is swallowed, leaving the icon's
            // previous visibility in place.
            try {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Tells the Google Mobile Ads SDK that the native ad view is populated with this ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A Facebook Ad is 1, a Google NativeAd is 2 and anything else is 0; the same codes choose
        // the layout in onCreateViewHolder and the cast in onBindViewHolder.
        Object item = items.get(position);
        if (item instanceof Ad) {
            return 1;
        } else if (item instanceof com.google.android.gms.ads.nativead.NativeAd) {
            return 2; // Google unified native ad
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type keeps the casts below in step with the holder created for this
        // position.
        int type = getItemViewType(position);
        if (type==1) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            NativeAd ad = (NativeAd) items.get(position);

            MediaView iconView = adHolder.iconView;
            TextView titleView = adHolder.titleView;
            TextView bodyView = adHolder.bodyView;
            Button ctaButton = adHolder.ctaButton;
            MediaView mediaView = adHolder.mediaView;
            TextView sponsoredView = adHolder.sponsoredView;
            // The title slot gets the advertiser name, not a headline.
            titleView.setText(ad.getAdvertiserName());
            bodyView.setText(ad.getAdBodyText());
            ctaButton.setText(ad.getAdCallToAction());
            sponsoredView.setText(ad.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);

            // Runs on every bind, so a recycled holder is registered for the ad now at this
            // position; the call to action and media view are the listed clickable views.
            ad.registerViewForInteraction(
                    adHolder.rootView,
                    mediaView,
                    iconView,
                    clickableViews);
        } else if (type==2) {
            UnifiedAdViewHolder adHolder = (UnifiedAdViewHolder) holder;
            populateAdView((com.google.android.gms.ads.nativead.NativeAd) items.get(position), adHolder.getNativeAdView());
        } else {
            // A non-ad item that is not a String makes this cast throw.
            String title = (String) items.get(position);
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.textView.setText(title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad layouts inflate from the parent's context and text rows from the adapter's inflater;
        // attachToRoot is false because RecyclerView attaches the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType==1) {
            view = inflater.inflate(R.layout.native_ad_layout, parent, false);
            return new NativeAdViewHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.ad_unified, parent, false);
            return new UnifiedAdViewHolder(view);
        } else {
            view = this.inflater.inflate(R.layout.relayout, parent, false);
            return new TextViewHolder(view);
        }
    }
}
