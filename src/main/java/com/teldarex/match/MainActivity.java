/*
 * Runs the home screen. Several image buttons open the configured redirect URL or a fixed privacy
 * page in a custom tab, share sends a fixed text, and start waits 2000 ms before running an
 * ad-gated move to GuideActivity. On the first creation after a splash launch it builds the
 * AppOpenManager once, guarded by SplashActivity.appOpenPending. The start flow shares
 * clickCounter, config and adNetwork with the other screens. Back runs a separate flow to
 * popActivity that shows any ready interstitial without consulting the counter, and one handler
 * that onDestroy clears holds all delayed and retried runs.
 */
package com.teldarex.match;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class MainActivity extends AppCompatActivity {

    ImageView gameView, startView, shareView, privacyView,
            playGameView, playWinView, qrkView;
    NetworkChecker connectivity;
    AdSession adLoader;
    /**
     * Shown when the start or back flow begins and dismissed by each branch that ends it. Retry
     * branches keep it up.
     */
    ClickTracker tracker;
    // Holds the screen's delayed and retried ad flows, so a new tap replaces a pending one.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        gameView = findViewById(R.id.game);
        startView = findViewById(R.id.start);
        shareView = findViewById(R.id.share);
        privacyView = findViewById(R.id.privacy);
        playGameView = findViewById(R.id.play_game);
        playWinView = findViewById(R.id.play_win);
        qrkView = findViewById(R.id.qrk);

        connectivity = new NetworkChecker(this);
        tracker = new ClickTracker(this);
        adLoader = new AdSession(this);
        if (SplashActivity.configLoaded) {
            // appOpenPending is set true in SplashActivity.onCreate and cleared here before use,
            // so a recreated MainActivity within the same launch builds no second AppOpenManager.
            if (SplashActivity.appOpenPending) {
                SplashActivity.appOpenPending = false;
                // Built for its effect alone; the reference is not kept.
                new AppOpenManager(this);
            }
        }
        // Offline, the ad session is not started and no banner is added.
        if (connectivity.isConnected()) {
            adLoader.start();
            loadBannerAd();
        }

        qrkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pins the tab to the browser package named here. The game, play_game and play_win
                // buttons below repeat this same block with the redirect URL.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.config.getRedirectUrl()));
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // Only this button uses a fixed page address instead of the configured redirect
                // URL.
                customTabsIntent.launchUrl(MainActivity.this, Uri.parse("https://docs.example/privacy-policy"));
            }
        });

        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });

        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracker is shown now, and the ad flow runs 2000 ms later. A new tap replaces
                // the run still pending.
                tracker.show();
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showAdThenGuide();
                    }
                }, 2000);
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a fixed plain-text message to any app that accepts ACTION_SEND text.
                // Nothing here depends on config.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey check out my app at: https://play.google.com/store/apps/details?id=com.facebook.ads");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        playGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });

        playWinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(MainActivity.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });

    }

    /**
     * Adds one banner based on config.getAdType(): "facebook" or "" gives a Facebook banner,
     * "admob" gives an AdMob banner, and any other value or an unloaded config adds nothing.
     */
    private void loadBannerAd() {
        if (SplashActivity.configLoaded) {
            if (SplashActivity.config.getAdType().equals("facebook") ||
                    SplashActivity.config.getAdType().equals("")) {
                AdView adView = new AdView(this, SplashActivity.config.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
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
     * Gates the move to GuideActivity on SplashActivity.clickCounter. When it equals
     * getAdInterval() and an interstitial of the current adNetwork is ready, GuideActivity is
     * started, the ad is shown over it and the counter goes back to 1. Below the interval, the
     * counter rises by one and GuideActivity opens with the redirect link. Example with interval
     * 2: a counter of 1 becomes 2 and no ad is shown; the next start finds 2 == 2 and shows the
     * ad.
     */
    private void showAdThenGuide() {
        if (SplashActivity.configLoaded) {
            if (SplashActivity.config.getAdInterval() ==
                    SplashActivity.clickCounter) {
                if (SplashActivity.adNetwork.equals("facebook")) {
                    if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                        tracker.dismiss();
                        SplashActivity.clickCounter = 1;
                        Intent intent = new Intent(this, GuideActivity.class);
                        startActivity(intent);
                        InterstitialAds.facebookInterstitial.show();
                    } else if (InterstitialAds.adLoading) {
                        // Still loading: the call re-runs in 1000 ms with the tracker still
                        // visible, and keeps repeating until the ad is loaded or loading stops.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showAdThenGuide();
                            }
                        }, 1000);
                    } else {
                        // Nothing ready or loading: the counter is not reset, so the next start
                        // tries again for an ad.
                        tracker.dismiss();
                        openGuideAndLink();
                    }
                } else if (SplashActivity.adNetwork.equals("admob")) {
                    if (InterstitialAds.admobInterstitial != null) {
                        tracker.dismiss();
                        SplashActivity.clickCounter = 1;
                        Intent intent = new Intent(this, GuideActivity.class);
                        startActivity(intent);
                        // AdMob's show takes this activity as its host, while Facebook's show at
                        // the matching step takes no argument.
                        InterstitialAds.admobInterstitial.show(MainActivity.this);
                    } else if (InterstitialAds.adLoading) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showAdThenGuide();
                            }
                        }, 1000);
                    } else {
                        tracker.dismiss();
                        openGuideAndLink();
                    }
                } else {
                    // An unknown ad network has no interstitial to show.
                    tracker.dismiss();
                    openGuideAndLink();
                }
            } else {
                SplashActivity.clickCounter++;
                tracker.dismiss();
                openGuideAndLink();
            }
        } else {
            // No loaded config: only GuideActivity opens, since openGuideAndLink reads config.
            tracker.dismiss();
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts GuideActivity, then opens the redirect URL in a custom tab if config gives a
     * non-empty one.
     */
    private void openGuideAndLink() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        if (!SplashActivity.config.getRedirectUrl().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.purple_500));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.config.getRedirectUrl()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips super, so this activity is not finished by the default back behavior. It runs
        // the popActivity flow instead, with no 2000 ms wait.
        tracker.show();
        showAdThenPop();
    }

    /**
     * Shows a ready interstitial of the current adNetwork after starting popActivity. Unlike
     * showAdThenGuide, it neither checks configLoaded nor reads or changes clickCounter, so each
     * back press with a ready ad shows one.
     */
    private void showAdThenPop() {
        if (SplashActivity.adNetwork.equals("facebook")) {
            if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                tracker.dismiss();
                Intent intent = new Intent(this, popActivity.class);
                startActivity(intent);
                InterstitialAds.facebookInterstitial.show();
            } else if (InterstitialAds.adLoading) {
                // Loading: the call retries after 1000 ms on the shared handler, which onDestroy
                // clears.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showAdThenPop();
                    }
                }, 1000);
            } else {
                tracker.dismiss();
                Intent intent = new Intent(this, popActivity.class);
                startActivity(intent);
            }
        } else if (SplashActivity.adNetwork.equals("admob")) {
            if (InterstitialAds.admobInterstitial != null) {
                tracker.dismiss();
                Intent intent = new Intent(this, popActivity.class);
                startActivity(intent);
                InterstitialAds.admobInterstitial.show(MainActivity.this);
            } else if (InterstitialAds.adLoading) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showAdThenPop();
                    }
                }, 1000);
            } else {
                tracker.dismiss();
                Intent intent = new Intent(this, popActivity.class);
                startActivity(intent);
            }
        } else {
            // Any other adNetwork, such as the initial "" when no config loaded, has no ad.
            tracker.dismiss();
            Intent intent = new Intent(this, popActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending start taps and ad retries so none starts a screen after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
