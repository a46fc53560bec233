package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldarex.match.helper.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import configserver.ConfigServer;

/**
 * Starts the app as a device would, with Robolectric as the host: the config stand-in on loopback,
 * the app's config setting pointed at it, the launcher intent of the manifest, and the main looper
 * run until the splash has moved on. Prints each screen in front and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        ConfigServer server = new ConfigServer(ConfigServer.DATA);
        // Set before any screen is built, so the splash reads the loopback address.
        System.setProperty(ApiClient.CONFIG_URL, server.url());
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = show(intent);
            // The wait is capped at 10 seconds. Each pass runs the main looper's due tasks, then
            // sleeps 20 ms so work on other threads can post back.
            long end = System.currentTimeMillis() + 10_000;
            while ((intent = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Null here means the cap ran out before a next screen was started.
            if (intent == null) {
                System.out.println("The splash did not move on.");
            } else {
                show(intent);
            }
        } finally {
            // In finally so the loopback server stops even when a screen throws.
            server.stop();
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent's class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the screen posted while it was created.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen in front: " + type.getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        return screen;
    }

    /**
     * Prints shown, non-empty TextViews and walks into ViewGroups depth first.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
