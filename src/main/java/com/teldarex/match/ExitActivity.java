/*
 * Ends the app on creation: finishAffinity finishes this activity and those below it in its task
 * with the same affinity.
 */
package com.teldarex.match;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Leaves the app: closes its screens.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
