package com.teldarex.match;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.teldarex.match.helper.ui.ClickTracker;

/**
 * Keeps the shared loading controller over the screen in front. MainActivity builds it once after
 * the splash; until then the controller has no screen and shows nothing.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Placeholder so instance is not null before MainActivity builds the real one.
     */
    public static AppOpenManager instance = new AppOpenManager();
    public static ClickTracker adController = new ClickTracker(null);

    private AppOpenManager() {
    }

    public AppOpenManager(Activity activity) {
        instance = this;
        adController = new ClickTracker(activity);
        // Registered on the application, so every screen created after this replaces adController.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /** Shows the controller while a screen's ad loads. */
    public void enableAppOpen() {
        // Acts on the controller of the most recently created screen.
        adController.show();
    }

    public void disableAppOpen() {
        adController.dismiss();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each screen comes to the front as it is created.
        adController = new ClickTracker(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
