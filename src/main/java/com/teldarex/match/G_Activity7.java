/*
 * Runs a screen whose two image buttons open the configured redirect URL in a custom tab. A title
 * tap waits 2000 ms and then runs an ad-gated move to G_Activity6, and a back press runs the same
 * flow toward GuideActivity. The flow reads process-wide statics on SplashActivity (configLoaded,
 * config, adNetwork, clickCounter) and the interstitials held by InterstitialAds, and it writes
 * clickCounter back. The tracker is shown when a flow starts and dismissed when it ends, while the
 * handler holds delayed and retried runs until onDestroy clears them.
 */
package com.teldarex.match;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.teldarex.match.helper.AdSession;
import com.teldarex.match.helper.InterstitialAds;
import com.teldarex.match.helper.NetworkChecker;
import com.teldarex.match.helper.ui.ClickTracker;
import com.google.android.gms.ads.AdRequest;

import tips.dream.cricketforguide.R;

public class G_Activity7 extends AppCompatActivity {

    ImageView playWinView, playGameView;
    TextView titleView;
    NetworkChecker connectivity;
    AdSession adLoader;
    /**
     * Shown while a flow waits. Each branch of showAdThenOpen that ends the flow dismisses it, and
     * only the retry branches leave it up.
     */
    ClickTracker tracker;
    // Holds the title tap's delayed call and the ad retries, so they end with the screen.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_7);

        playWinView = findViewById(R.id.play_win);
        playGameView = findViewById(R.id.play_game);
        titleView = findViewById(R.id.txt1);

        tracker = new ClickTracker(this);
        connectivity = new NetworkChecker(this);
        adLoader = new AdSession(this);
        // Offline, the ad session is not started and no banner is added.
        if (connectivity.isConnected()) {
            adLoader.start();
            loadBannerAd();
        }

        playWinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(ContextCompat.getColor(G_Activity7.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pins the tab to the browser package named here instead of letting the system
                // pick a handler.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(G_Activity7.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });

        playGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(ContextCompat.getColor(G_Activity7.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(G_Activity7.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracker is shown at once, and navigation runs 2000 ms later. A new tap
                // replaces the run still pending.
                tracker.show();
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showAdThenOpen(0);
                    }
                }, 2000);
            }
        });

    }

    /**
     * Adds one banner to the banner container, chosen by config.getAdType(): "facebook" or ""
     * gives a Facebook banner, "admob" gives an AdMob banner, and any other value adds nothing.
     * Nothing happens when configLoaded is false. The banner type comes from config while
     * interstitials go by SplashActivity.adNetwork, so the two can differ.
     */
    private void loadBannerAd() {
        if (SplashActivity.configLoaded) {
            if (SplashActivity.config.getAdType().equals("facebook") ||
                    SplashActivity.config.getAdType().equals("")) {
                AdView adView = new AdView(G_Activity7.this, SplashActivity.config.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                RelativeLayout bannerContainer = findViewById(R.id.banner);
                bannerContainer.addView(adView);
                adView.loadAd();
            } else if (SplashActivity.config.getAdType().equals("admob")) {
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(SplashActivity.config.getAdmobBannerId());
                RelativeLayout bannerContainer = findViewById(R.id.banner);
                bannerContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Gates navigation on an ad. Position 0 opens G_Activity6 with extra position 6, position 1
     * opens GuideActivity, and any other value opens no screen. An interstitial is tried only when
     * clickCounter equals getAdInterval(); otherwise the counter rises by one and the screen plus
     * the redirect link open at once. Example with interval 3 and counter 1: the first call makes
     * it 2, the second makes it 3, and the third finds 3 == 3, shows a ready ad and resets the
     * counter to 1.
     */
    private void showAdThenOpen(int position) {
        if (SplashActivity.configLoaded) {
            if (SplashActivity.config.getAdInterval() ==
                    SplashActivity.clickCounter) {
                if (SplashActivity.adNetwork.equals("facebook")) {
                    // Ready: the next screen is started first, then the ad is shown, and the
                    // counter restarts at 1.
                    if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                        tracker.dismiss();
                        SplashActivity.clickCounter = 1;
                        Intent intent;
                        if (position == 0) {
                            intent = new Intent(this, G_Activity6.class);
                            intent.putExtra("position", 6);
                            startActivity(intent);
                        } else if (position == 1) {
                            intent = new Intent(this, GuideActivity.class);
                            startActivity(intent);
                        }
                        InterstitialAds.facebookInterstitial.show();
                    } else if (InterstitialAds.adLoading) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showAdThenOpen(position);
                            }
                        }, 1000);
                    } else {
                        // Neither ready nor loading: the counter stays equal to the interval, so
                        // the next call tries for an ad again.
                        tracker.dismiss();
                        openNextScreen(position);
                    }
                } else if (SplashActivity.adNetwork.equals("admob")) {
                    if (InterstitialAds.admobInterstitial != null) {
                        tracker.dismiss();
                        SplashActivity.clickCounter = 1;
                        Intent intent;
                        if (position == 0) {
                            intent = new Intent(this, G_Activity6.class);
                            intent.putExtra("position", 6);
                            startActivity(intent);
                        } else if (position == 1) {
                            intent = new Intent(this, GuideActivity.class);
                            startActivity(intent);
                        }
                        InterstitialAds.admobInterstitial.show(G_Activity7.this);
                    } else if (InterstitialAds.adLoading) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showAdThenOpen(position);
                            }
                        }, 1000);
                    } else {
                        tracker.dismiss();
                        openNextScreen(position);
                    }
                } else {
                    // An unknown ad network has no interstitial to show.
                    tracker.dismiss();
                    openNextScreen(position);
                }
            } else {
                // Below the interval: this call is counted and the ad is left for a later one.
                SplashActivity.clickCounter++;
                tracker.dismiss();
                openNextScreen(position);
            }
        } else {
            // Without a loaded config the screen opens with no ad and no link, since
            // openNextScreen reads config and config may be null here.
            tracker.dismiss();
            Intent intent;
            if (position == 0) {
                intent = new Intent(this, G_Activity6.class);
                intent.putExtra("position", 6);
                startActivity(intent);
            } else if (position == 1) {
                intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Starts the screen for position. Then, when the configured redirect URL is not empty, it also
     * opens that URL in a custom tab. Callers reach it only with configLoaded true, because it
     * reads config directly.
     */
    private void openNextScreen(int position) {
        Intent intent;
        if (position == 0) {
            intent = new Intent(this, G_Activity6.class);
            intent.putExtra("position", 6);
            startActivity(intent);
        } else if (position == 1) {
            intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
        if (!SplashActivity.config.getRedirectUrl().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.purple_500));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.config.getRedirectUrl()));
        }
    }

    /**
     * Back does not call super, so the default finish does not happen. Instead it shows the
     * tracker and runs the flow toward GuideActivity with no 2000 ms wait.
     */
    @Override
    public void onBackPressed() {
        tracker.show();
        showAdThenOpen(1);
    }

    @Override
    protected void onDestroy() {
        // Drops pending title taps and ad retries so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
