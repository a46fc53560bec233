/*
 * Checks the tip screens and their tip list. Play buttons open the redirect tab, the title opens
 * G_Activity6 with a position, and back opens the guide. The list shows a native ad before each
 * tip and falls back to AdMob.
 */
package com.teldarex.match;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import tips.dream.cricketforguide.R;

public class TipScreensTest extends AppTestBase {

    /**
     * The title opens the list after two seconds, and startedScreen takes the one screen among
     * what was started.
     */
    static G_Activity6 openTipList(Activity tipScreen) {
        tipScreen.findViewById(R.id.txt1).performClick();
        after(2000);
        G_Activity6 list = Robolectric.buildActivity(G_Activity6.class, startedScreen(tipScreen)).setup().get();
        idle();
        return list;
    }

    @Test
    public void eachTipScreensPlayButtonsOpenTheLinkItsTitleItsTipListAndBackTheGuide() throws Exception {
        launch();
        Class<?>[] screens = {G_Activity1.class, G_Activity2.class, G_Activity3.class,
                G_Activity4.class, G_Activity5.class, G_Activity7.class};
        for (int i = 0; i < screens.length; i++) {
            Activity tip = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            idle();
            for (int button : new int[] {R.id.play_win, R.id.play_game}) {
                tip.findViewById(button).performClick();
                assertTab(tip, REDIRECT);
            }
            tip.findViewById(R.id.txt1).performClick();
            after(2000);
            Intent list = startedScreen(tip);
            assertEquals(G_Activity6.class.getName(), list.getComponent().getClassName());
            // Positions run 1 to 6 in this order, so G_Activity7 gets 6.
            assertEquals(i + 1, list.getIntExtra("position", 0));

            // Back needs no wait here; the guide is started at once.
            tip.onBackPressed();
            assertEquals(GuideActivity.class.getName(), startedScreen(tip).getComponent().getClassName());
        }
    }

    @Test
    public void theTipListShowsItsTwoTipsEachAfterANativeAdAndBackOpensItsTipScreen() throws Exception {
        launch();
        Activity tip = Robolectric.buildActivity(G_Activity2.class).setup().get();
        idle();
        G_Activity6 list = openTipList(tip);

        // Two tips, each after an ad, give types 1 then 0, twice. Row 3 is the second tip, and the
        // first line of its text is its heading.
        assertArrayEquals(new int[] {1, 0, 1, 0}, rowTypes(list));
        assertEquals("How teams perform batting first vs chasing", ((TextView) row(list, 3).findViewById(R.id.txt1))
                .getText().toString().split("\n")[0]);

        // A second press within the two seconds replaces the first.
        list.onBackPressed();
        after(1000);
        // At 3000 ms the first press's two seconds have also passed, yet startedScreen finds a
        // single screen, G_Activity2, the screen the list came from.
        list.onBackPressed();
        after(2000);
        assertEquals(G_Activity2.class.getName(), startedScreen(list).getComponent().getClassName());
    }

    @Test
    public void aFacebookNativeErrorPutsAdmobAdsInTheTipList() throws Exception {
        JsonObject config = config();
        // With the Facebook native id empty, both ad rows are AdMob's, type 2, and row 2 binds its
        // headline view.
        config.addProperty("facebookNativeId", "");
        launch(config);
        Activity tip = Robolectric.buildActivity(G_Activity2.class).setup().get();
        idle();
        G_Activity6 list = openTipList(tip);

        assertArrayEquals(new int[] {2, 0, 2, 0}, rowTypes(list));
        View ad = row(list, 2);
        assertSame(ad.findViewById(R.id.ad_headline), ((NativeAdView) ad).getHeadlineView());
    }
}
