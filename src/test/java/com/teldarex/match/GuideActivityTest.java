/*
 * Checks the guide screen's list: its native ad rows, the screen each title opens, back to home,
 * and AdMob rows when the Facebook native load fails.
 */
package com.teldarex.match;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import tips.dream.cricketforguide.R;

public class GuideActivityTest extends AppTestBase {

    /**
     * Opens the guide as a user does, through home's start and its two-second delay. startedScreen
     * passes over the redirect tab that opens with it.
     */
    static GuideActivity openGuide(MainActivity home) {
        home.findViewById(R.id.start).performClick();
        after(2000);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, startedScreen(home)).setup().get();
        idle();
        return guide;
    }

    @Test
    public void theListShowsSixTitlesWithANativeAdEveryThirdRowAndEachTitleOpensItsScreen() throws Exception {
        GuideActivity guide = openGuide(launch());

        // Type 1 marks a Facebook ad row and 0 a title. An ad leads each group of three, so the
        // six titles sit at positions 1, 2, 4, 5, 7 and 8.
        assertArrayEquals(new int[] {1, 0, 0, 1, 0, 0, 1, 0, 0}, rowTypes(guide));
        assertEquals("Stand-in ad for fb-native-1",
                ((TextView) row(guide, 0).findViewById(R.id.native_ad_title)).getText().toString());
        int[] titleRows = {1, 2, 4, 5, 7, 8};
        Class<?>[] screens = {G_Activity1.class, G_Activity2.class, G_Activity3.class,
                G_Activity4.class, G_Activity5.class, G_Activity7.class};
        for (int i = 0; i < titleRows.length; i++) {
            row(guide, titleRows[i]).findViewById(R.id.txt1).performClick();
            assertEquals(screens[i].getName(), startedScreen(guide).getComponent().getClassName());
        }
    }

    @Test
    public void backOpensHome() throws Exception {
        GuideActivity guide = openGuide(launch());

        guide.onBackPressed();

        // Back opens the redirect tab as well as home.
        assertTab(guide, REDIRECT);
        open(guide, MainActivity.class);
    }

    @Test
    public void aFacebookNativeErrorFallsBackToAdmob() throws Exception {
        JsonObject config = config();
        // An empty Facebook native id makes that load fail, so every ad row becomes type 2, an
        // AdMob ad.
        config.addProperty("facebookNativeId", "");
        GuideActivity guide = openGuide(launch(config));

        assertArrayEquals(new int[] {2, 0, 0, 2, 0, 0, 2, 0, 0}, rowTypes(guide));
        View ad = row(guide, 3);
        assertEquals("Stand-in ad for admob-native-1",
                ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        // The shown row is the ad view that holds the ad's assets.
        assertSame(ad.findViewById(R.id.ad_headline), ((NativeAdView) ad).getHeadlineView());
    }
}
