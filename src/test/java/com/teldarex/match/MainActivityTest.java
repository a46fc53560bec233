/*
 * Covers the home screen's buttons. The link buttons and privacy open custom tabs, share sends
 * text, start reaches the guide, back opens the exit prompt behind an interstitial, and the banner
 * follows the configured network.
 */
package com.teldarex.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.teldarex.match.helper.InterstitialAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tips.dream.cricketforguide.R;

public class MainActivityTest extends AppTestBase {

    @Test
    public void linkButtonsOpenTheRedirectInChromeAndPrivacyItsPage() throws Exception {
        MainActivity home = launch();

        // Each link button opens the same redirect tab, while privacy opens its own page.
        for (int button : new int[] {R.id.game, R.id.qrk, R.id.play_game, R.id.play_win}) {
            home.findViewById(button).performClick();
            assertTab(home, REDIRECT);
        }
        home.findViewById(R.id.privacy).performClick();
        assertTab(home, "https://docs.example/privacy-policy");
    }

    @Test
    public void shareSendsTheAppsText() throws Exception {
        MainActivity home = launch();

        home.findViewById(R.id.share).performClick();

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out my app at: https://play.google.com/"));
    }

    @Test
    public void startOpensTheGuideAfterTwoSeconds() throws Exception {
        MainActivity home = launch();

        home.findViewById(R.id.start).performClick();
        // The guide waits out a two-second delay: nothing has started at 1900 ms, and both the tab
        // and the guide have at 2000.
        after(1900);
        assertNothingStarted(home);
        after(100);

        // Below the ad interval the redirect link opens over the guide.
        assertTab(home, REDIRECT);
        open(home, GuideActivity.class);
    }

    @Test
    public void backOpensTheExitPromptUnderTheLoadedInterstitial() throws Exception {
        MainActivity home = launch();
        com.facebook.ads.InterstitialAd loaded = InterstitialAds.facebookInterstitial;

        home.onBackPressed();

        open(home, popActivity.class);
        // The prompt opens behind the shown ad, which leaves the old Facebook ad unloaded and sets
        // the counter back to 1.
        assertFalse(loaded.isAdLoaded());
        // The prompt's ad session loads the next one.
        assertTrue(InterstitialAds.facebookInterstitial.isAdLoaded());
        assertEquals(1, SplashActivity.clickCounter);

        // With no config there is no ad network and no ad.
        home = launch(null);
        // launch(null) restarts the splash against a server that has no config for the package.
        // Back still reaches the prompt, and the latest dialog ends closed.
        home.onBackPressed();
        open(home, popActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBannerIsTheConfiguredNetworks() throws Exception {
        // The banner is the first child of the banner container: Facebook's AdView on the shipped
        // config, and AdMob's once adType is admob.
        assertTrue(banner(launch()) instanceof com.facebook.ads.AdView);

        JsonObject admob = config();
        admob.addProperty("adType", "admob");
        assertTrue(banner(launch(admob)) instanceof com.google.android.gms.ads.AdView);
    }
}
