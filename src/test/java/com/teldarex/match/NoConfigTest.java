package com.teldarex.match;

import org.junit.Test;
import org.robolectric.annotation.Config;

import tips.dream.cricketforguide.R;

/**
 * A failed config fetch in a newly started app: no home screen has built the AppOpenManager. The
 * extra instrumented package gives this class a sandbox of its own, so no other test's statics
 * reach it.
 */
@Config(instrumentedPackages = "configserver")
public class NoConfigTest extends AppTestBase {

    @Test
    public void withoutAConfigGuideAndTipListBackStillNavigate() throws Exception {
        // Serving and then stopping leaves the URL on a port that no longer answers, so the fetch
        // fails.
        serve(config());
        server.stop();
        MainActivity home = followSplash();
        GuideActivity guide = GuideActivityTest.openGuide(home);
        // Row 0 is a title, because with no config the list has no ad rows.
        row(guide, 0).findViewById(R.id.txt1).performClick();
        G_Activity1 tip = open(guide, G_Activity1.class);
        G_Activity6 list = TipScreensTest.openTipList(tip);

        list.onBackPressed();
        // Back on the tip list waits two seconds before opening its tip screen.
        after(2000);
        open(list, G_Activity1.class);
        guide.onBackPressed();
        open(guide, MainActivity.class);
    }
}
