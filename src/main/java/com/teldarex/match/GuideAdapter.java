/*
 * Feeds a RecyclerView from one list that mixes guide titles with Facebook Audience Network and
 * Google Mobile Ads native ads, picking each row's layout and binding from the item's runtime
 * class. A tap on a title row shows a ClickTracker and passes the bound position to
 * showAdThenOpenItem. That method compares the shared SplashActivity.clickCounter with the loaded
 * config's ad interval to decide whether an interstitial from the configured network comes first.
 * The guide screen is then picked by exact title match, and openItem can also open the config's
 * redirect URL in a custom tab. Shared state includes SplashActivity's static config and counter,
 * the InterstitialAds statics and the tracker field.
 */
package com.teldarex.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.teldarex.match.helper.InterstitialAds;
import com.teldarex.match.helper.ui.ClickTracker;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import tips.dream.cricketforguide.R;

/**
 * Items must be String titles, Facebook Ad objects or Google NativeAd objects; any other object
 * gets view type 0 and fails the String cast when bound.
 */
public class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show up once the RecyclerView is
     * notified; every position handed to the click code indexes into this same list.
     */
    ArrayList<Object> items;
    /**
     * Built from the adapter's context and used only for title rows; ad rows inflate from the
     * parent's context in onCreateViewHolder.
     */
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Replaced by every onBindViewHolder call; the title click handler reads this field when the
     * tap happens, and showAdThenOpenItem dismisses it on every path that opens an item, so both
     * use whichever tracker the latest bind created.
     */
    ClickTracker tracker;
    GuideAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A tap on the row background goes to listener when one is set, but onBindViewHolder also puts
     * its own click handler on textView, and that handler takes taps that land on the text itself.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it stays correct after rows above are
            // inserted or removed; it can be RecyclerView.NO_POSITION while a layout update is
            // pending.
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
         * Every id must exist in native_ad_layout; findViewById returns null for a missing id, and
         * binding would then throw on the first setText.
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

        /**
         * The inflated ad_unified root must be a NativeAdView or the cast throws; each asset view
         * is registered on it here, and populateAdView later reaches the asset views only through
         * its getters, so the casts there depend on these view types.
         */
        UnifiedAdViewHolder(View itemView) {
            super(itemView);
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
     * Fills a recycled NativeAdView with one Google ad. Headline, body and call to action are set
     * every time, and each optional asset sets its view's visibility in both branches, so a row
     * reused from an ad that had a price or a store hides those fields when the new ad lacks them.
     */
    private void populateAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The remaining assets are optional, so their views are hidden when missing.
        com.google.android.gms.ads.nativead.NativeAd.Image icon = nativeAd.getIcon();
        // INVISIBLE rather than GONE keeps the view's space, so the row keeps the same shape
        // whether or not the asset is present.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            // If reading or setting the drawable throws, the exception is dropped and the icon
            // keeps whatever visibility the reused view had before.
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
        // Sorts by runtime class: a Facebook Ad is 1, a Google NativeAd is 2, and everything else,
        // expected to be a String title, is 0. onCreateViewHolder and onBindViewHolder rely on
        // these same three codes.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputing the type keeps the casts below in step with the holder that
        // onCreateViewHolder built for this position.
        int type = getItemViewType(position);
        // A new tracker is made on every bind of any row type, which swaps the one the title click
        // handlers will use.
        tracker = new ClickTracker(context);
        if (type==1) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            NativeAd ad = (NativeAd) items.get(position);

            MediaView iconView = adHolder.iconView;
            TextView titleView = adHolder.titleView;
            TextView bodyView = adHolder.bodyView;
            Button ctaButton = adHolder.ctaButton;
            MediaView mediaView = adHolder.mediaView;
            TextView sponsoredView = adHolder.sponsoredView;
            // The title slot shows the advertiser name, not a headline.
            titleView.setText(ad.getAdvertiserName());
            bodyView.setText(ad.getAdBodyText());
            ctaButton.setText(ad.getAdCallToAction());
            sponsoredView.setText(ad.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);

            // Runs on each bind, so a recycled holder is tied to the ad now at this position;
            // mediaView receives the main media, iconView the icon, and only the call to action
            // and media view are listed as clickable.
            ad.registerViewForInteraction(
                    adHolder.rootView,
                    mediaView,
                    iconView,
                    clickableViews);
        } else if (type==2) {
            UnifiedAdViewHolder adHolder = (UnifiedAdViewHolder) holder;
            populateAdView((com.google.android.gms.ads.nativead.NativeAd) items.get(position), adHolder.getNativeAdView());
        } else {
            // A non-ad item that is not a String makes this cast throw ClassCastException.
            String title = (String) items.get(position);
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.textView.setText(title);
            // The handler captures the bind-time position rather than reading getAdapterPosition,
            // so it uses the list as it was when this row was bound; the tracker is shown first
            // and is dismissed later inside showAdThenOpenItem.
            textHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tracker.show();
                    showAdThenOpenItem(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows inflate from the parent's context while title rows use the adapter's inflater;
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
            view = this.inflater.inflate(R.layout.relayout1, parent, false);
            return new TextViewHolder(view);
        }
    }

    /**
     * Decides per title tap whether an interstitial comes first. When the counter differs from the
     * interval it is raised by one and the item opens at once; when they are equal, the configured
     * network's interstitial is tried. Example: with interval 3 and counter 1, the first two taps
     * open directly and raise the counter to 2 and then 3, and the third tap tries the ad, which
     * resets the counter to 1 once it is shown.
     */
    private void showAdThenOpenItem(final int position) {
        if (SplashActivity.configLoaded) {
            int clickInterval = SplashActivity.config.getAdInterval();
            int clickCounter = SplashActivity.clickCounter;
            if (clickInterval == clickCounter) {
                if (SplashActivity.adNetwork.equals("facebook")) {
                    // Try to show Facebook ad
                    if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                        // Ad is ready, show it
                        tracker.dismiss();
                        // The reset happens only when an ad is actually shown; if no ad is ready
                        // and none is loading, the counter stays equal to the interval and the
                        // next tap tries again.
                        SplashActivity.clickCounter = 1; // Reset counter
                        // Open the selected activity
                        if (items.get(position).equals("How to Select a match?")) {
                            // This path starts the guide activity directly instead of through
                            // openItem, so the redirect URL is not opened when an interstitial
                            // shows; a title with no match starts nothing, and the interstitial is
                            // still shown.
                            context.startActivity(new Intent(context, G_Activity1.class));
                        } else if (items.get(position).equals("Creating your team")) {
                            context.startActivity(new Intent(context, G_Activity2.class));
                        }else if (items.get(position).equals("Dream11 Tips & Tricks For Grand Leagues")) {
                            context.startActivity(new Intent(context, G_Activity3.class));
                        }else if (items.get(position).equals("Following the match")) {
                            context.startActivity(new Intent(context, G_Activity4.class));
                        }else if (items.get(position).equals("Dream11 Free Daily Teams Suggestions")) {
                            context.startActivity(new Intent(context, G_Activity5.class));
                        }else if (items.get(position).equals("Choose the best players as Captain and Vice-captain")) {
                            context.startActivity(new Intent(context, G_Activity7.class));
                        }

                        InterstitialAds.facebookInterstitial.show();
                        return;
                    }
                    // While adLoading is true, the same position is retried every 1000 ms with the
                    // counter untouched and the tracker still showing; once loading ends without a
                    // ready ad, control falls through to the direct open at the end.
                    if (InterstitialAds.adLoading) {
                        // Ad is loading, wait and try again
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAdThenOpenItem(position);
                            }
                        }, 1000);
                        return;
                    }
                } else {
                    // Any adNetwork other than facebook or admob has no interstitial, so the item
                    // opens here without one.
                    if (!SplashActivity.adNetwork.equals("admob")) {
                        tracker.dismiss();
                        openItem(position);
                        return;
                    }
                    // Try to show AdMob ad
                    if (InterstitialAds.admobInterstitial != null) {
                        // Ad is ready, show it
                        tracker.dismiss();
                        // Same rule as the Facebook branch: the counter resets only when the AdMob
                        // interstitial is shown.
                        SplashActivity.clickCounter = 1; // Reset counter
                        // Open the selected activity
                        if (items.get(position).equals("How to Select a match?")) {
                            context.startActivity(new Intent(context, G_Activity1.class));
                        } else if (items.get(position).equals("Creating your team")) {
                            context.startActivity(new Intent(context, G_Activity2.class));
                        }else if (items.get(position).equals("Dream11 Tips & Tricks For Grand Leagues")) {
                            context.startActivity(new Intent(context, G_Activity3.class));
                        }else if (items.get(position).equals("Following the match")) {
                            context.startActivity(new Intent(context, G_Activity4.class));
                        }else if (items.get(position).equals("Dream11 Free Daily Teams Suggestions")) {
                            context.startActivity(new Intent(context, G_Activity5.class));
                        }else if (items.get(position).equals("Choose the best players as Captain and Vice-captain")) {
                            context.startActivity(new Intent(context, G_Activity7.class));
                        }
                        // show needs an Activity, so the adapter must be built with an Activity as
                        // its context for this cast to succeed.
                        InterstitialAds.admobInterstitial.show((Activity) context);
                        return;
                    }
                    // Same one-second retry as in the Facebook branch, ending in a direct open
                    // once loading stops without an ad.
                    if (InterstitialAds.adLoading) {
                        // Ad is loading, wait and try again
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAdThenOpenItem(position);
                            }
                        }, 1000);
                        return;
                    }
                }
            } else {
                // A tap whose counter differs from the interval only advances the counter and
                // never shows an ad.
                SplashActivity.clickCounter = clickCounter + 1;
            }
            // No ad shown, track click and open item
            tracker.dismiss();
            // Reached after the counter was advanced, or when an ad was due but none was ready or
            // loading.
            openItem(position);
        } else {
            // Config not loaded, track click and open the selected activity
            tracker.dismiss();
            // With no loaded config there is no counter update, no ad and no redirect tab; only
            // the activity for one of the six known titles starts.
            if (items.get(position).equals("How to Select a match?")) {
                context.startActivity(new Intent(context, G_Activity1.class));
            } else if (items.get(position).equals("Creating your team")) {
                context.startActivity(new Intent(context, G_Activity2.class));
            }else if (items.get(position).equals("Dream11 Tips & Tricks For Grand Leagues")) {
                context.startActivity(new Intent(context, G_Activity3.class));
            }else if (items.get(position).equals("Following the match")) {
                context.startActivity(new Intent(context, G_Activity4.class));
            }else if (items.get(position).equals("Dream11 Free Daily Teams Suggestions")) {
                context.startActivity(new Intent(context, G_Activity5.class));
            }else if (items.get(position).equals("Choose the best players as Captain and Vice-captain")) {
                context.startActivity(new Intent(context, G_Activity7.class));
            }
        }
    }

    /**
     * Used by both paths that open without an ad. It first starts the guide activity matched by
     * exact title, then, when the config's redirect URL is non-empty, launches that URL in a
     * custom tab as well, so both open. config is read without a guard; the only calls in this
     * adapter sit inside the configLoaded branch.
     */
    private void openItem(int position) {
        // Open the selected activity
        if (items.get(position).equals("How to Select a match?")) {
            context.startActivity(new Intent(context, G_Activity1.class));
        } else if (items.get(position).equals("Creating your team")) {
            context.startActivity(new Intent(context, G_Activity2.class));
        }else if (items.get(position).equals("Dream11 Tips & Tricks For Grand Leagues")) {
            context.startActivity(new Intent(context, G_Activity3.class));
        }else if (items.get(position).equals("Following the match")) {
            context.startActivity(new Intent(context, G_Activity4.class));
        }else if (items.get(position).equals("Dream11 Free Daily Teams Suggestions")) {
            context.startActivity(new Intent(context, G_Activity5.class));
        }else if (items.get(position).equals("Choose the best players as Captain and Vice-captain")) {
            context.startActivity(new Intent(context, G_Activity7.class));
        }

        // Open the configured URL in a Chrome custom tab
        if (!SplashActivity.config.getRedirectUrl().equals("")) {
            // The tab gets a share menu item and a toolbar tinted with the purple_500 color
            // resource.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500));
            CustomTabsIntent intent = builder.build();
            // setPackage restricts the intent to the Chrome package, so the tab opens only in that
            // browser.
            intent.intent.setPackage("com.android.chrome");
            intent.launchUrl(context, Uri.parse(SplashActivity.config.getRedirectUrl()));
        }
    }
}
