/*
 * Shows a yes/no screen that starts an AdSession only while NetworkChecker reports a connection;
 * no opens MainActivity, and yes shows a ClickTracker before opening ExitActivity.
 */
package com.teldarex.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.teldarex.match.helper.AdSession;
import com.teldarex.match.helper.NetworkChecker;
import com.teldarex.match.helper.ui.ClickTracker;

import tips.dream.cricketforguide.R;

public class popActivity extends AppCompatActivity {
    NetworkChecker internetChecker;
    RelativeLayout yesButton, noButton;
    ClickTracker tracker;
    AdSession popupAdHelper;

    /**
     * Back starts MainActivity instead of doing the default action; super isn't called, so Back
     * does not finish this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);

        internetChecker = new NetworkChecker(this);
        tracker = new ClickTracker(this);
        popupAdHelper = new AdSession(this);

        yesButton = findViewById(R.id.rlyes);
        noButton = findViewById(R.id.rlno);

        // Show the ad only when online
        if (internetChecker.isConnected()) {
            // When offline no AdSession is started, but both buttons still work.
            popupAdHelper.start();
        }

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(popActivity.this, MainActivity.class);
                startActivity(in);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracker is shown right before ExitActivity starts and is not dismissed here.
                tracker.show();
                startActivity(new Intent(popActivity.this, ExitActivity.class));
            }
        });
    }
}
