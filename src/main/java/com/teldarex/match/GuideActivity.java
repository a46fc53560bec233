/*
 * Shows a fixed list of six guide titles in a RecyclerView and, when online with a loaded config,
 * mixes a native ad into it at every third position. A Facebook native ad is tried first, and an
 * AdMob native ad is requested only when that fails. Whichever loads is inserted into the shared
 * items list, and the adapter is told to redraw. AppOpenManager.adController is shown while the ad
 * loads or the back flow waits, and dismissed when either ends. Back runs an ad-gated move to
 * MainActivity using the same SplashActivity counter as the other screens.
 */
package com.teldarex.match;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.teldarex.match.helper.InterstitialAds;
import com.teldarex.match.helper.NetworkChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;

import tips.dream.cricketforguide.R;

public class GuideActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    NetworkChecker connectivity;
    GuideAdapter adapter;
    /**
     * Holds both guide titles as Strings and loaded ad objects. The adapter reads this same list,
     * so insertions show after notifyDataSetChanged.
     */
    ArrayList<Object> items = new ArrayList<>();
    // Holds the back flow's retries, so they end with the screen.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        recyclerView = findViewById(R.id.recyclerview);

        connectivity = new NetworkChecker(this);
        if (connectivity.isConnected()) {
            // The ad request starts before the list is filled below. The load callbacks use
            // adapter and items, which are set later in this method.
            if (SplashActivity.configLoaded) {
                AppOpenManager.adController.show();

                NativeAdBase fbAd = new NativeAd(this, SplashActivity.config.getFacebookNativeId());

                NativeAdListener listener = new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A Facebook failure falls back to AdMob, so at most one of the two
                        // networks fills the list.
                        loadAdmobNativeAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        AppOpenManager.adController.dismiss();
                        // Place the ad at every third position of the list
                        for (int i = 0; i < items.size(); i++) {
                            // The list grows as the loop runs, so the bound moves. With six
                            // titles, ads go in at 0, 3 and 6, giving nine items, and the loop
                            // stops when i reaches 9. The same ad object fills all three slots.
                            if (i % 3 == 0) {
                                items.add(i, ad);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                fbAd.loadAd(fbAd.buildLoadAdConfig().withAdListener(listener).build());
            }
        }

        items.clear();
        items.add("How to Select a match?");
        items.add("Creating your team");
        items.add("Dream11 Tips & Tricks For Grand Leagues");
        items.add("Following the match");
        items.add("Dream11 Free Daily Teams Suggestions");
        items.add("Choose the best players as Captain and Vice-captain");
        adapter = new GuideAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    private void loadAdmobNativeAd() {
        // Requests one AdMob native ad with default options. On success it is inserted like the
        // Facebook ad, at 0, 3 and 6 for six titles; on failure only adController is dismissed,
        // leaving the plain list.
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), SplashActivity.config.getAdmobNativeId());
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                AppOpenManager.adController.dismiss();
                for (int k = 0; k < items.size(); k++) {
                    if (k % 3 == 0) {
                        items.add(k, nativeAd);
                    }
                }
                adapter.notifyDataSetChanged();

                // Clears the not-touchable window flag so the window takes touches again. This
                // happens only on the AdMob success path.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AppOpenManager.adController.dismiss();
            }
        });
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses the same gate as the other screens. When clickCounter equals getAdInterval(), an
     * interstitial is tried and the counter is reset to 1; otherwise the counter rises by one and
     * MainActivity plus the redirect link open. While an ad is still loading, the call repeats
     * every 1000 ms through the handler with adController left shown.
     */
    private void showAdThenMain() {
        if (SplashActivity.configLoaded) {
            if (SplashActivity.config.getAdInterval() ==
                    SplashActivity.clickCounter) {
                if (SplashActivity.adNetwork.equals("facebook")) {
                    if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                        AppOpenManager.adController.dismiss();
                        SplashActivity.clickCounter = 1;
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        InterstitialAds.facebookInterstitial.show();
                    } else if (InterstitialAds.adLoading) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showAdThenMain();
                            }
                        }, 1000);
                    } else {
                        // No ad ready or loading: the counter stays at the interval, so the next
                        // gated action tries again.
                        AppOpenManager.adController.dismiss();
                        openMainAndLink();
                    }
                } else if (SplashActivity.adNetwork.equals("admob")) {
                    if (InterstitialAds.admobInterstitial != null) {
                        AppOpenManager.adController.dismiss();
                        SplashActivity.clickCounter = 1;
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        InterstitialAds.admobInterstitial.show(GuideActivity.this);
                    } else if (InterstitialAds.adLoading) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                showAdThenMain();
                            }
                        }, 1000);
                    } else {
                        AppOpenManager.adController.dismiss();
                        openMainAndLink();
                    }
                } else {
                    // An unknown ad network has no interstitial to show.
                    AppOpenManager.adController.dismiss();
                    openMainAndLink();
                }
            } else {
                SplashActivity.clickCounter++;
                AppOpenManager.adController.dismiss();
                openMainAndLink();
            }
        } else {
            // Without a loaded config only MainActivity opens, since openMainAndLink reads config.
            AppOpenManager.adController.dismiss();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts MainActivity, then opens the configured redirect URL in a custom tab when it is not
     * empty.
     */
    private void openMainAndLink() {
        Intent intent = new Intent(this, MainActivity.class);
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
        // Back skips super, so this screen is not finished by default. It shows adController and
        // runs the gate toward MainActivity at once.
        AppOpenManager.adController.show();
        showAdThenMain();
    }

    @Override
    protected void onDestroy() {
        // Stops pending back-flow retries once the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
