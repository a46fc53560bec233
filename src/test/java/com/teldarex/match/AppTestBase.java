package com.teldarex.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldarex.match.helper.ApiClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import configserver.ConfigServer;
import tips.dream.cricketforguide.R;

/** Starts the app as its launcher does, on the config stand-in, and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The shipped data file maps package names to configs, and this is the app's key.
     */
    static final String PACKAGE = "tips.dream.cricketforguide";
    /**
     * The redirectUrl of the shipped config, which SplashActivityTest checks.
     */
    static final String REDIRECT = "https://offers.example/match";

    ConfigServer server;

    @After
    public void stopServer() {
        // Null when a test never served a config.
        if (server != null) {
            server.stop();
        }
    }

    /** The shipped config of the app's package, to vary. */
    static JsonObject config() throws IOException {
        String data = new String(Files.readAllBytes(ConfigServer.DATA), StandardCharsets.UTF_8);
        return new Gson().fromJson(data, JsonObject.class).getAsJsonObject(PACKAGE);
    }

    /** Serves this config for the app's package (none: the server holds no config for it). */
    void serve(JsonObject config) throws IOException {
        // Only one server runs at a time, so a new serve replaces the running one.
        stopServer();
        JsonObject configs = new JsonObject();
        // Without a config the package is left out, and the server answers 404 for it.
        if (config != null) {
            configs.add(PACKAGE, config);
        }
        // Each served config goes to a temporary file, so varied configs never touch the shipped
        // data.
        Path data = Files.createTempFile("configs", ".json");
        Files.write(data, configs.toString().getBytes(StandardCharsets.UTF_8));
        server = new ConfigServer(data);
        // The client reads this property on each fetch, so it must be set before the splash
        // starts.
        System.setProperty(ApiClient.CONFIG_URL, server.url());
    }

    static SplashActivity startSplash() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** Launches the app on the shipped config and returns the home screen that the splash opens. */
    MainActivity launch() throws Exception {
        return launch(config());
    }

    MainActivity launch(JsonObject config) throws Exception {
        serve(config);
        return followSplash();
    }

    /** Starts the splash and waits until it has opened the home screen. */
    static MainActivity followSplash() throws InterruptedException {
        SplashActivity splash = startSplash();
        // Waits up to ten seconds, because the config fetch crosses a real socket. The main looper
        // is idled and the thread sleeps until the splash starts a screen.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // If the time runs out with nothing started, this fails on "no screen started".
        return open(splash, MainActivity.class);
    }

    static void idle() {
        // Runs only the tasks that are already due. Delayed posts wait for after().
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void after(long millis) {
        // Moves the looper clock forward, running delayed posts such as the two-second navigation
        // delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the screen started last (Robolectric hands the latest first), checking its type. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Removes the intent from the queue, so each started activity is checked once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** The activity started last is this URL in a Chrome custom tab in the app's colour. */
    static void assertTab(Activity from, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no tab opened", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.chrome", intent.getPackage());
        assertEquals(url, intent.getDataString());
        // The default of 0 makes a missing colour extra fail.
        assertEquals(ContextCompat.getColor(from, R.color.purple_500),
                intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    static void assertNothingStarted(Activity from) {
        // Peeks without removing, so a later open() still sees the intent.
        assertEquals(null, shadowOf(from).peekNextStartedActivity());
    }

    /** The one screen among the activities started since the last look (tabs aside); takes them all. */
    static Intent startedScreen(Activity from) {
        Intent screen = null;
        // Tabs set a package but no component, so they are skipped here.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                assertNull("more than one screen started", screen);
                screen = intent;
            }
        }
        return screen;
    }

    static View banner(Activity screen) {
        RelativeLayout container = screen.findViewById(R.id.banner);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /** Lays the list out and returns the row at this position. */
    static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // A fixed layout of 1080 by 20000 gives every row a view holder.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int[] rowTypes(Activity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        return types;
    }
}
