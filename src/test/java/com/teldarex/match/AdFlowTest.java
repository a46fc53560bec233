/*
 * Drives the interstitial interval through real taps. Each navigation raises
 * SplashActivity.clickCounter, and once it reaches the interval a tap shows the interstitial that
 * InterstitialAds holds instead of opening the redirect tab. Tests set the counter and the
 * InterstitialAds statics by hand, then read which screens the tap started.
 */
package com.teldarex.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.InterstitialAd;
import com.google.gson.JsonObject;
import com.teldarex.match.helper.InterstitialAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tips.dream.cricketforguide.R;

/** The interval ad flow, here through home's start and the guide's back; config interval 3. */
public class AdFlowTest extends AppTestBase {

    /**
     * Start navigates after a two-second delay, so the main looper is run that far before the
     * started screens are read.
     */
    static void tapStart(MainActivity home) {
        home.findViewById(R.id.start).performClick();
        after(2000);
    }

    @Test
    public void belowTheIntervalTheCounterCountsUpAndAtItTheLoadedAdIsShownOverTheNextScreen() throws Exception {
        MainActivity home = launch();
        InterstitialAd loaded = InterstitialAds.facebookInterstitial;

        tapStart(home);
        assertTab(home, REDIRECT);
        GuideActivity guide = open(home, GuideActivity.class);
        // One tap leaves the counter at 2, and the back press below takes it to 3, the interval,
        // so the next tap is due.
        assertEquals(2, SplashActivity.clickCounter);
        guide.onBackPressed();
        assertTab(guide, REDIRECT);
        home = open(guide, MainActivity.class);
        assertEquals(3, SplashActivity.clickCounter);
        assertTrue(loaded.isAdLoaded());

        tapStart(home);
        open(home, GuideActivity.class);
        // There is no tab over the guide because the due tap showed the Facebook ad instead, and
        // the counter starts again at 1.
        assertNothingStarted(home);
        assertFalse(loaded.isAdLoaded());
        assertEquals(1, SplashActivity.clickCounter);
    }

    @Test
    public void aDueAdWaitsWhileOneIsLoading() throws Exception {
        MainActivity home = launch();
        // The held ad is spent and a load is marked as under way, so a due tap has nothing to show
        // yet, and five seconds pass with no screen opened.
        InterstitialAds.facebookInterstitial.show();
        InterstitialAds.adLoading = true;
        SplashActivity.clickCounter = 3;

        tapStart(home);
        after(3000);
        assertNothingStarted(home);

        // A real load ends the wait: once it finishes, the pending tap shows the new ad and opens
        // the guide without a tab.
        new InterstitialAds(home).loadAds();
        InterstitialAd loading = InterstitialAds.facebookInterstitial;
        after(1000);
        open(home, GuideActivity.class);
        assertNothingStarted(home);
        assertFalse(loading.isAdLoaded());
        assertEquals(1, SplashActivity.clickCounter);
    }

    @Test
    public void aDueAdWithNoneLoadedFallsThroughAndStaysDue() throws Exception {
        MainActivity home = launch();
        // The ad is spent and no load is pending, so the tap navigates as if below the interval,
        // and the counter stays at 3, still due.
        InterstitialAds.facebookInterstitial.show();
        SplashActivity.clickCounter = 3;

        tapStart(home);

        assertTab(home, REDIRECT);
        open(home, GuideActivity.class);
        assertEquals(3, SplashActivity.clickCounter);
    }

    @Test
    public void aDueAdmobAdIsShownOnce() throws Exception {
        JsonObject admob = config();
        admob.addProperty("adType", "admob");
        MainActivity home = launch(admob);
        assertTrue(InterstitialAds.admobInterstitial != null);
        SplashActivity.clickCounter = 3;

        tapStart(home);

        open(home, GuideActivity.class);
        assertNothingStarted(home);
        // The held AdMob ad is cleared once shown, so it can't be shown twice.
        assertNull(InterstitialAds.admobInterstitial);
        assertEquals(1, SplashActivity.clickCounter);
    }

    @Test
    public void aDueAdOfAnUnknownNetworkIsSkippedAndEveryFlowStillNavigates() throws Exception {
        // An empty ad type matches neither network, so loadAds only ends the load. Every flow
        // below still navigates, the counter stays at 3, and the latest dialog ends closed.
        JsonObject none = config();
        none.addProperty("adType", "");
        MainActivity home = launch(none);
        SplashActivity.clickCounter = 3;

        tapStart(home);
        assertTab(home, REDIRECT);
        GuideActivity guide = open(home, GuideActivity.class);
        row(guide, 1).findViewById(R.id.txt1).performClick();
        assertTab(guide, REDIRECT);
        G_Activity1 tip = open(guide, G_Activity1.class);
        TipScreensTest.openTipList(tip);
        guide.onBackPressed();
        assertTab(guide, REDIRECT);
        home = open(guide, MainActivity.class);
        home.onBackPressed();
        open(home, popActivity.class);
        assertEquals(3, SplashActivity.clickCounter);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
