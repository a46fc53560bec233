/*
 * Shows a tip screen where a tip tap opens the tip list at position 2 and back opens the guide.
 * Both go through a click counter kept in SplashActivity, which decides whether an interstitial
 * plays first. The tracker is shown at each tap and dismissed before navigating, while the handler
 * carries the delayed tap and the one-second ad retries. adSession starts and the banner loads
 * only with a network connection. The two image buttons open the config's redirect URL in a Chrome
 * custom tab.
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

/**
 * Tip screen two. It follows the flow of screen four, passing position 2 to the tip list.
 */
public class G_Activity2 extends AppCompatActivity {

    TextView tipText;
    ImageView winButton;
    ImageView gameButton;
    /**
     * Shown at each tip tap and back press; every navigating path dismisses it, so it stays up
     * during ad retries.
     */
    ClickTracker tracker;
    NetworkChecker networkChecker;
    AdSession adSession;
    // Holds the tip tap's delayed call and the ad retries, so they end with the screen.
    Handler handler = new Handler();

    /**
     * Runs only after SplashActivity has loaded its config: ad type "facebook" or "" gets a 50 dp
     * Facebook banner, "admob" gets an AdMob banner, and any other type gets no banner.
     */
    private void loadBannerAd() {
        if (SplashActivity.configLoaded) {
            if (SplashActivity.config.getAdType().equals("facebook") || SplashActivity.config.getAdType().equals("")) {
                AdView fbAdView = new AdView(this, SplashActivity.config.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner);
                adContainer.addView(fbAdView);
                fbAdView.loadAd();

            } else if (SplashActivity.config.getAdType().equals("admob")) {

                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(SplashActivity.config.getAdmobBannerId());
                RelativeLayout relativeLayout = findViewById(R.id.banner);
                relativeLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }
        }
    }

    /**
     * Position 0 opens the tip list with extra "position" = 2, position 1 opens GuideActivity, and
     * other values open nothing. When SplashActivity.clickCounter equals the ad interval, a ready
     * interstitial is shown and the counter is reset to 1; otherwise the tap is counted. Example,
     * interval 3 and counter 1: the first two taps raise it to 2 and then 3, each opening screen
     * and link; the third matches and shows the ad.
     */
    private void showAdThenOpen(int position) {

        if (SplashActivity.configLoaded) {
            if (SplashActivity.config.getAdInterval() == SplashActivity.clickCounter) {

                // The network is SplashActivity.adNetwork, not the banner's ad type. Another
                // network, or an ad that is neither ready nor loading, falls to the plain open
                // below with the counter left at the interval, so the next tap tries the ad again.
                if (SplashActivity.adNetwork.equals("facebook")) {
                    if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                        tracker.dismiss();
                        SplashActivity.clickCounter = 1;

                        Intent intent;
                        if (position == 0) {
                            intent = new Intent(G_Activity2.this, G_Activity6.class);
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        } else if (position == 1) {
                            intent = new Intent(G_Activity2.this, GuideActivity.class);
                            startActivity(intent);
                        }
                        // The next screen is started first, so the interstitial appears over it;
                        // this path opens no redirect link.
                        InterstitialAds.facebookInterstitial.show();
                        return;
                    } else if (InterstitialAds.adLoading) {
                        // While the ad is still loading, the same position is retried every 1000
                        // ms with the tracker kept up, until the ad is ready or loading ends.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                showAdThenOpen(position);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                        return;
                    }
                } else if (SplashActivity.adNetwork.equals("admob")) {
                    // For AdMob, a non-null interstitial counts as ready.
                    if (InterstitialAds.admobInterstitial != null) {
                        tracker.dismiss();
                        SplashActivity.clickCounter = 1;

                        Intent intent;
                        if (position == 0) {
                            intent = new Intent(G_Activity2.this, G_Activity6.class);
                            intent.putExtra("position", 2);
                            startActivity(intent);
                        } else if (position == 1) {
                            intent = new Intent(G_Activity2.this, GuideActivity.class);
                            startActivity(intent);
                        }
                        InterstitialAds.admobInterstitial.show(G_Activity2.this);
                        return;
                    } else if (InterstitialAds.adLoading) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                showAdThenOpen(position);
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                        return;
                    }
                }

            } else {
                SplashActivity.clickCounter = SplashActivity.clickCounter + 1;
            }

            // Reached after counting a tap, or at the interval when no ad was shown.
            tracker.dismiss();
            openScreenAndLink(position);

        } else {
            // Without a loaded config there is no counting, no ad and no link.
            tracker.dismiss();
            Intent intent;
            if (position == 0) {
                intent = new Intent(G_Activity2.this, G_Activity6.class);
                intent.putExtra("position", 2);
                startActivity(intent);
            } else if (position == 1) {
                intent = new Intent(G_Activity2.this, GuideActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Starts the next screen, then, unless the config's redirect URL is empty, opens that URL over
     * it in a Chrome custom tab.
     */
    private void openScreenAndLink(int position) {

        Intent intent;
        if (position == 0) {
            intent = new Intent(G_Activity2.this, G_Activity6.class);
            intent.putExtra("position", 2);
            startActivity(intent);
        } else if (position == 1) {
            intent = new Intent(G_Activity2.this, GuideActivity.class);
            startActivity(intent);
        }

        if (!SplashActivity.config.getRedirectUrl().equals("")) {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.addDefaultShareMenuItem();
            intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.purple_500));
            CustomTabsIntent customTabsIntent = intentBuilder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.config.getRedirectUrl()));
        }
    }

    /**
     * Back leads to GuideActivity through the same counter and ad flow; super is not called, so
     * this screen is not finished and stays under the guide.
     */
    @Override
    public void onBackPressed() {
        tracker.show();
        showAdThenOpen(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_2);

        winButton = findViewById(R.id.play_win);
        gameButton = findViewById(R.id.play_game);

        tracker = new ClickTracker(this);
        networkChecker = new NetworkChecker(this);
        adSession = new AdSession(this);

        tipText = findViewById(R.id.txt1);

        // Offline the banner stays empty, but taps still navigate, since the tap flow checks only
        // configLoaded.
        if (networkChecker.isConnected()) {
            adSession.start();
            loadBannerAd();
        }

        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.show();

                // Clears an earlier delayed tap and any pending retry, so taps within two seconds
                // restart the wait and only the last one navigates.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdThenOpen(0);
                    }
                }, 2000);
            }
        });

        // Both image buttons open the config's redirect URL at once, bypassing the counter, the
        // tracker and the ad.
        winButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.addDefaultShareMenuItem();

                intentBuilder.setToolbarColor(ContextCompat.getColor(G_Activity2.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(G_Activity2.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });

        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.addDefaultShareMenuItem();

                intentBuilder.setToolbarColor(ContextCompat.getColor(G_Activity2.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(G_Activity2.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the queued tap and retries so none of them starts a screen from a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
