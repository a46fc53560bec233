/*
 * Shows two tips selected by the "position" extra in a RecyclerView, and inserts a native ad
 * before each tip once one loads. When connected with loaded config, onCreate turns AppOpenManager
 * on and starts a Facebook native load. An error there hands off to an AdMob native load, and
 * either success inserts the ad into the shared tips list and refreshes tipsAdapter. Back waits
 * two seconds, then showAdThenOpen applies the same SplashActivity click counter and
 * InterstitialAds rules as the screens that open this one, and goes to the numbered screen for the
 * position. openScreenAndLink may also open the redirect URL.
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
import java.util.Arrays;

import tips.dream.cricketforguide.R;

public class G_Activity6 extends AppCompatActivity {

    RecyclerView tipsList;
    TipsAdapter tipsAdapter;
    NetworkChecker networkChecker;
    /**
     * Read in onCreate from the "position" extra, with the field's initial 0 as the fallback.
     * Values 1 to 6 choose both the tips and the screen back leads to. Any other value leaves the
     * list empty and starts no screen.
     */
    int position;
    // Holds back's delayed call and the ad retries, so a new press replaces a pending one and
    // they end with the screen.
    Handler handler = new Handler();

    /**
     * Holds tip Strings and, after a native load, ad objects. The native callbacks insert into
     * whatever list this field holds when they run.
     */
    ArrayList<Object> tips = new ArrayList<>();

    // Shows an interstitial every time the click counter reaches the configured limit, otherwise opens the screen directly
    private void showAdThenOpen(int position) {

        if (SplashActivity.configLoaded) {
            // Only an exact match shows an ad. With an interval of 3 and the counter at 1, two
            // back presses step it to 2 and 3, and the third shows the interstitial. A counter
            // already past the interval never matches again.
            if (SplashActivity.config.getAdInterval() == SplashActivity.clickCounter) {

                if (SplashActivity.adNetwork.equals("facebook")) {

                    if (InterstitialAds.facebookInterstitial.isAdLoaded()) {
                        // AppOpenManager is switched off before any screen starts, on every route
                        // through this method.
                        AppOpenManager.instance.disableAppOpen();
                        // Resetting to 1 leaves interval minus one direct opens before the next
                        // ad.
                        SplashActivity.clickCounter = 1;

                        Intent intent;
                        // Positions map to screens with G_Activity6 itself skipped: 1 to 5 open
                        // G_Activity1 to G_Activity5, and 6 opens G_Activity7. So an arrival from
                        // G_Activity4 with extra 4 goes back to G_Activity4.
                        if (position == 1) {
                            intent = new Intent(G_Activity6.this, G_Activity1.class);
                            startActivity(intent);
                        } else if (position == 2) {
                            intent = new Intent(G_Activity6.this, G_Activity2.class);
                            startActivity(intent);
                        } else if (position == 3) {
                            intent = new Intent(G_Activity6.this, G_Activity3.class);
                            startActivity(intent);
                        } else if (position == 4) {
                            intent = new Intent(G_Activity6.this, G_Activity4.class);
                            startActivity(intent);
                        } else if (position == 5) {
                            intent = new Intent(G_Activity6.this, G_Activity5.class);
                            startActivity(intent);
                        } else if (position == 6) {
                            intent = new Intent(G_Activity6.this, G_Activity7.class);
                            startActivity(intent);
                        }
                        // The target starts before the interstitial shows, so the ad sits over it.
                        // The redirect URL is not opened here.
                        InterstitialAds.facebookInterstitial.show();
                        return;
                    } else if (InterstitialAds.adLoading) {
                        // While the ad loads, the same position is retried every second with the
                        // counter unchanged, so each retry re-enters this branch.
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
                    // For AdMob, a non-null interstitial is treated as ready.
                    if (InterstitialAds.admobInterstitial != null) {
                        AppOpenManager.instance.disableAppOpen();
                        SplashActivity.clickCounter = 1;

                        Intent intent;
                        if (position == 1) {
                            intent = new Intent(G_Activity6.this, G_Activity1.class);
                            startActivity(intent);
                        } else if (position == 2) {
                            intent = new Intent(G_Activity6.this, G_Activity2.class);
                            startActivity(intent);
                        } else if (position == 3) {
                            intent = new Intent(G_Activity6.this, G_Activity3.class);
                            startActivity(intent);
                        } else if (position == 4) {
                            intent = new Intent(G_Activity6.this, G_Activity4.class);
                            startActivity(intent);
                        } else if (position == 5) {
                            intent = new Intent(G_Activity6.this, G_Activity5.class);
                            startActivity(intent);
                        } else if (position == 6) {
                            intent = new Intent(G_Activity6.this, G_Activity7.class);
                            startActivity(intent);
                        }
                        InterstitialAds.admobInterstitial.show(G_Activity6.this);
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
                // An ad that was due but unavailable and not loading, or of an unknown network,
                // falls through here with no reset, so it is tried again on the next call.
                SplashActivity.clickCounter = SplashActivity.clickCounter + 1;
            }

            // No ad was shown if control gets here. openScreenAndLink reads the position field
            // rather than a parameter, and that field is what onBackPressed and the retries pass
            // in.
            AppOpenManager.instance.disableAppOpen();
            openScreenAndLink();

        } else {
            // Without loaded config, the counter is not touched and no redirect URL opens. An
            // unmapped position returns after switching AppOpenManager off.
            AppOpenManager.instance.disableAppOpen();
            Intent intent;
            if (position == 1) {
                intent = new Intent(G_Activity6.this, G_Activity1.class);
            } else if (position == 2) {
                intent = new Intent(G_Activity6.this, G_Activity2.class);
            } else if (position == 3) {
                intent = new Intent(G_Activity6.this, G_Activity3.class);
            } else if (position == 4) {
                intent = new Intent(G_Activity6.this, G_Activity4.class);
            } else if (position == 5) {
                intent = new Intent(G_Activity6.this, G_Activity5.class);
            } else if (position == 6) {
                intent = new Intent(G_Activity6.this, G_Activity7.class);
            } else {
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * Runs only from the Facebook native error callback, so AdMob is the second choice. It
     * requests one native ad with default options through the application context. Success inserts
     * that ad into tips the same way the Facebook path does, and failure only switches
     * AppOpenManager off.
     */
    private void loadAdmobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), SplashActivity.config.getAdmobNativeId());

        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                AppOpenManager.instance.disableAppOpen();
                // Put the native ad in front of every other tip
                for (int i = 0; i < tips.size(); i++) {
                    // Each insert at an even index grows the list, so the ad ends up before every
                    // tip. For tips A and B, i=0 gives [ad, A, B], i=2 gives [ad, A, ad, B], and
                    // at i=4 the loop stops. The same ad object fills each slot.
                    if (i % 2 == 0) {
                        tips.add(i, nativeAd);
                    }
                }
                // A full refresh is used because every original item has shifted position.
                tipsAdapter.notifyDataSetChanged();
                // This lets the window accept touches again if the not-touchable flag is set.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AppOpenManager.instance.disableAppOpen();
            }
        });

        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts the numbered screen for the current position, using the same mapping as
     * showAdThenOpen. A non-empty redirect URL then opens in a custom tab pinned to the Chrome
     * package, with the purple toolbar and a share item, on top of that screen.
     */
    private void openScreenAndLink() {
        Intent intent;
        if (position == 1) {
            intent = new Intent(G_Activity6.this, G_Activity1.class);
            startActivity(intent);
        } else if (position == 2) {
            intent = new Intent(G_Activity6.this, G_Activity2.class);
            startActivity(intent);
        } else if (position == 3) {
            intent = new Intent(G_Activity6.this, G_Activity3.class);
            startActivity(intent);
        } else if (position == 4) {
            intent = new Intent(G_Activity6.this, G_Activity4.class);
            startActivity(intent);
        } else if (position == 5) {
            intent = new Intent(G_Activity6.this, G_Activity5.class);
            startActivity(intent);
        } else if (position == 6) {
            intent = new Intent(G_Activity6.this, G_Activity7.class);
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
     * The Facebook native ad is tried first. Its onError does not switch AppOpenManager off
     * itself; it starts the AdMob load, whose own result does that.
     */
    private void loadFacebookNativeAd() {
        NativeAd nativeAd = new NativeAd(this, SplashActivity.config.getFacebookNativeId());

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdmobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AppOpenManager.instance.disableAppOpen();

                // Put the native ad in front of every other tip
                for (int i = 0; i < tips.size(); i++) {
                    if (i % 2 == 0) {
                        // The same even-index insertion as the AdMob path: two tips become ad,
                        // tip, ad, tip. Unlike that path, this one leaves the window flags alone.
                        tips.add(i, ad);
                    }
                }

                tipsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Loading is asynchronous. The callbacks read tips and tipsAdapter when they fire, so they
        // rely on onCreate having set both by then.
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        nativeAd.loadAd(loadAdConfig);
    }

    /**
     * Back does not finish this screen. After two seconds it runs the ad and navigation flow for
     * the same position, and a new press replaces the call still pending.
     */
    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showAdThenOpen(position);
            }
        };
        // After two seconds the ad and counter decision runs. With position 4, for example, it
        // ends by opening G_Activity4.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler before super keeps a pending back press or a one-second retry from
        // navigating after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_6);

        tipsList = findViewById(R.id.recyclerview);

        networkChecker = new NetworkChecker(this);

        // Native ads load only with both a connection and loaded config. AppOpenManager is turned
        // on just before the load and turned off by whichever load result arrives last.
        if (networkChecker.isConnected() && SplashActivity.configLoaded) {
            AppOpenManager.instance.enableAppOpen();
            loadFacebookNativeAd();
        }

        // The default argument is the field itself, still 0 here, so a missing extra means
        // position 0.
        position = getIntent().getIntExtra("position", position);

        // This empties the list the field started with. Positions 1 to 6 then replace it with a
        // new list, so only an unmapped position keeps this emptied one.
        tips.clear();

        if (position == 1) {
            // Every mapped position supplies exactly two tips. G_Activity4 and G_Activity5 send 4
            // and 5.
            tips = new ArrayList<>(Arrays.asList(
                    "You should avoid playing every match in an attempt to make more money. This is one of the biggest mistakes that beginners make on the app.",
                    "You should avoid doing this if you want to earn money from fantasy sports."
            ));
        } else if (position == 2) {
            tips = new ArrayList<>(Arrays.asList(
                    "Research is the key to laying down a strong foundation in fantasy sports. You should research on:\nStats about players’ recent performances\nHow the pitch behaves\nSquad information",
                    "How teams perform batting first vs chasing\nHow the players perform at certain venues or verses certain teams\n\nThis is not only useful in understanding how the game works but also be confident before you get into a match."
            ));

        } else if (position == 3) {
            tips = new ArrayList<>(Arrays.asList(
                    "After researching comes the part where you have to create a team in Dream11. A key tip to winning is focusing on making a team of all-rounders. This gives you more points for both batting and bowling.",
                    "Moreover, these are amazing options for captaincy as well. Furthermore, you should pick powerplay and death overs bowlers in limited over matches. This is because the chances of picking wickets is high."
            ));

        } else if (position == 4) {
            tips = new ArrayList<>(Arrays.asList(
                    "Whenever any T20 league start in world cricket as a cricket fan and as a fantasy player we all just get excited and try to just rush that T20 league by keeping in mind that I will win every match and I have to start on a good note by winning this match.",
                    "In this whole procedure we become too much greedy and start investing high without thinking too much about any other which is totally wrong, I am not saying that you will not win if your luck is with you will definitely win but as a fantasy player you don’t have to be greedy you have to think about players and you confidence on your team."
            ));

        } else if (position == 5) {
            tips = new ArrayList<>(Arrays.asList(
                    "Taking a risk on one or two players can help you win big in Dream11.\n\nMoreover, Dream11 shows you the selection percentage of players. This helps you in understanding and taking a risk on some players.",
                    "This actually work wonders for the most part. However, you have to note that no player will perform the same way in every match. This is where the tip of researching comes in handy."
            ));

        } else if (position == 6) {
            tips = new ArrayList<>(Arrays.asList(
                    "A captain and vice-captain plays a crucial part in your team. Choosing the right captain and vice-captain for your team can be a game changer. This determines majorly whether you will win big or lose. ",
                    "The captain of your team gives you two times the points scored by him/her and the vice-captain gives 1.5 times the points scored. The researching comes in here again and it helps you select the right players."
            ));

        }

        // The adapter receives the position along with the list, and the native ad callbacks call
        // notifyDataSetChanged on it after inserting ads.
        tipsAdapter = new TipsAdapter(this, tips, position);
        // The list is laid out vertically, one tip or native ad per row.
        tipsList.setLayoutManager(new LinearLayoutManager(this));
        tipsList.setAdapter(tipsAdapter);

    }
}
