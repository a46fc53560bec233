/*
 * Shows one tip screen: a tap on the tip text opens the tips list screen with position 4 after a
 * two-second wait, and back opens GuideActivity. Both routes go through showAdThenOpen, which
 * reads the shared SplashActivity state (configLoaded, config, adNetwork, clickCounter) to decide
 * whether an InterstitialAds interstitial comes first. While that ad is still loading, it retries
 * every second. Otherwise it opens the target through openScreenAndLink, which can also open the
 * configured redirect URL in a custom tab. The two image buttons open that URL directly, and the
 * banner is added only when onCreate finds a connection.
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

public class G_Activity4 extends AppCompatActivity {

    TextView tipText;
    ImageView winButton;
    ImageView gameButton;
    ClickTracker tracker;
    NetworkChecker networkChecker;
    AdSession adSession;
    // Holds the tip tap's delayed call and the ad retries, so they end with the screen.
    Handler handler = new Handler();

    /**
     * The banner network comes from config.getAdType(). "facebook" or an empty string adds a
     * Facebook banner of height 50, "admob" adds a standard AdMob banner, and any other value adds
     * nothing. Nothing is added until configLoaded is true.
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


    // Shows an interstitial every time the click counter reaches the configured limit, otherwise opens the screen directly
    private void showAdThenOpen(int position) {

        if (SplashActivity.configLoaded) {
            // The test is equality, not greater-or-equal. With an interval of 3 and the counter at
            // 1, the first two calls raise it to 2 and then 3 and open directly, and the third
            // call shows the ad. A counter that is already above the interval keeps rising and
            // never matches.
            if (SplashActivity.config.getAdInterval() == SplashActivity.clickCounter) {

                // The interstitial network is read from SplashActivity.adNetwork, not from the
                // config ad type that chose the banner.
                if (SplashActivity.adNetwork.equals("facebook")) {
                    if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                        tracker.dismiss();
                        // Resetting to 1 rather than 0 means interval minus one direct opens come
                        // before the next ad: with an interval of 3, that is two.
                        SplashActivity.clickCounter = 1;

                        Intent intent;
                        if (position == 0) {
                            intent = new Intent(G_Activity4.this, G_Activity6.class);
                            intent.putExtra("position", 4);
                            startActivity(intent);
                        } else if (position == 1) {
                            intent = new Intent(G_Activity4.this, GuideActivity.class);
                            startActivity(intent);
                        }
                        // The target screen starts before the interstitial shows, so the ad covers
                        // the new screen and closing it leaves the user there. The redirect URL is
                        // not opened on this path.
                        InterstitialAds.facebookInterstitial.show();
                        return;
                    } else if (InterstitialAds.adLoading) {
                        // The counter is unchanged and tracker stays shown, so each one-second
                        // retry lands in this same branch until the ad loads or loading stops.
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
                    // On the AdMob path, a non-null interstitial counts as ready to show.
                    if (InterstitialAds.admobInterstitial != null) {
                        tracker.dismiss();
                        SplashActivity.clickCounter = 1;

                        Intent intent;
                        if (position == 0) {
                            intent = new Intent(G_Activity4.this, G_Activity6.class);
                            intent.putExtra("position", 4);
                            startActivity(intent);
                        } else if (position == 1) {
                            intent = new Intent(G_Activity4.this, GuideActivity.class);
                            startActivity(intent);
                        }
                        InterstitialAds.admobInterstitial.show(G_Activity4.this);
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
                // Below the limit, the counter only advances here. If the ad was due but neither
                // shown nor loading, or the ad network is unknown, execution falls through without
                // a reset, so the next tap tries the ad again.
                SplashActivity.clickCounter = SplashActivity.clickCounter + 1;
            }

            // This point is reached after a counter step, or when a due ad could neither be shown
            // nor waited for. Tracker is dismissed before the screen and the link open.
            tracker.dismiss();
            openScreenAndLink(position);

        } else {
            // Without loaded config, the counter is untouched and the redirect URL is never
            // opened. A position other than 0 or 1 only dismisses tracker.
            tracker.dismiss();
            Intent intent;
            if (position == 0) {
                intent = new Intent(G_Activity4.this, G_Activity6.class);
                intent.putExtra("position", 4);
                startActivity(intent);
            } else if (position == 1) {
                intent = new Intent(G_Activity4.this, GuideActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Position 0 opens the tips list with extra 4, which that screen uses to choose its tips and
     * its back target. Position 1 opens GuideActivity, and other values start nothing. A non-empty
     * redirect URL then opens in a custom tab pinned to the Chrome package, on top of the screen
     * just started.
     */
    private void openScreenAndLink(int position) {

        Intent intent;
        if (position == 0) {
            intent = new Intent(G_Activity4.this, G_Activity6.class);
            intent.putExtra("position", 4);
            startActivity(intent);
        } else if (position == 1) {
            intent = new Intent(G_Activity4.this, GuideActivity.class);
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


    @Override
    public void onBackPressed() {
        // The superclass is never called, so back does not finish this screen. The guide route
        // runs at once, without the two-second wait the tip tap uses.
        tracker.show();
        showAdThenOpen(1);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_4);

        winButton = findViewById(R.id.play_win);
        gameButton = findViewById(R.id.play_game);

        tracker = new ClickTracker(this);
        networkChecker = new NetworkChecker(this);
        adSession = new AdSession(this);

        tipText = findViewById(R.id.txt1);


        // The ad session and banner start only if a connection exists at creation. The later
        // interstitial decision does not check the network again.
        if (networkChecker.isConnected()) {
            adSession.start();
            loadBannerAd();
        }

        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.show();

                // The tip tap waits two seconds before the ad or navigation decision. A new tap
                // replaces the call still pending.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdThenOpen(0);
                    }
                }, 2000);
            }
        });

        // This uses the same custom tab setup as openScreenAndLink, but with no empty-URL check,
        // no counter step and no interstitial.
        winButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.addDefaultShareMenuItem();

                intentBuilder.setToolbarColor(ContextCompat.getColor(G_Activity4.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(G_Activity4.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });

        // Behaves exactly like the win button.
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.addDefaultShareMenuItem();

                intentBuilder.setToolbarColor(ContextCompat.getColor(G_Activity4.this, R.color.purple_500));
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                customTabsIntent.launchUrl(G_Activity4.this, Uri.parse(SplashActivity.config.getRedirectUrl()));

            }
        });
    }

    @Override
    protected void onDestroy() {
        // All callbacks are removed before super, so a delayed showAdThenOpen cannot start a
        // screen from an activity that is being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
