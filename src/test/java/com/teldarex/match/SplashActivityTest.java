/*
 * Checks the splash's outcomes: a fetched config with a loaded interstitial before home opens, no
 * network, and a fetch that yields no config.
 */
package com.teldarex.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.teldarex.match.helper.InterstitialAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void splashFetchesTheConfigLoadsTheInterstitialAndOpensHome() throws Exception {
        launch();

        // The server holds a config for the app's package only.
        assertTrue(SplashActivity.configLoaded);
        assertEquals(REDIRECT, SplashActivity.config.getRedirectUrl());
        assertEquals("facebook", SplashActivity.adNetwork);
        assertTrue(InterstitialAds.facebookInterstitial.isAdLoaded());
        // loadEnded cleared the loading flag as it opened home.
        assertFalse(InterstitialAds.adLoading);
    }

    @Test
    public void offlineHomeOpensWithoutAConfig() throws Exception {
        serve(config());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With the active network removed, the splash opens home without a config, and open reads
        // it straight after setup with no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity home = open(startSplash(), MainActivity.class);

        assertFalse(SplashActivity.configLoaded);
        assertNull(banner(home));
    }

    @Test
    public void withoutAConfigHomeOpensWithoutAds() throws Exception {
        // The server holds no config for the package: 404.
        MainActivity home = launch(null);
        assertFalse(SplashActivity.configLoaded);
        assertEquals("", SplashActivity.adNetwork);
        assertNull(banner(home));

        // The server can't be reached.
        launch();
        // launch() just set configLoaded true and pointed the config URL at this server. Stopping
        // the server leaves that address unanswered, so the next splash leaves the flag false.
        server.stop();
        home = followSplash();
        assertFalse(SplashActivity.configLoaded);
        assertNull(banner(home));
    }
}
