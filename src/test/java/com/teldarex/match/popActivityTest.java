/*
 * Walks the exit prompt opened by back on home. No and back each start home again, and yes starts
 * ExitActivity, which is already finishing once it is set up.
 */
package com.teldarex.match;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tips.dream.cricketforguide.R;

public class popActivityTest extends AppTestBase {

    @Test
    public void noAndBackGoHomeAndYesClosesTheApp() throws Exception {
        MainActivity home = launch();
        home.onBackPressed();
        popActivity prompt = open(home, popActivity.class);

        prompt.findViewById(R.id.rlno).performClick();
        open(prompt, MainActivity.class);
        prompt.onBackPressed();
        open(prompt, MainActivity.class);
        prompt.findViewById(R.id.rlyes).performClick();
        assertTrue(open(prompt, ExitActivity.class).isFinishing());
    }
}
