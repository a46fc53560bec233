/*
 * Starts each launch by resetting process-wide statics that the other screens read, initialising
 * OneSignal and, when online, fetching the app configuration for this package. A failed or empty
 * fetch, or no network, marks configLoaded false and opens MainActivity at once. A good response
 * stores config and starts loading interstitials through InterstitialAds.
 */
package com.teldarex.match;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldarex.match.helper.ApiClient;
import com.teldarex.match.helper.ApiService;
import com.teldarex.match.helper.AppConfig;
import com.teldarex.match.helper.InterstitialAds;
import com.teldarex.match.helper.NetworkChecker;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tips.dream.cricketforguide.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Starts true. A failed fetch, or none at all when offline, sets it false.
     */
    public static boolean configLoaded = true;
    public static boolean splashVisible = false, appOpenPending = false;
    public static AppConfig config;
    ApiService apiService;
    public static String adNetwork;
    InterstitialAds adManager;
    NetworkChecker connectivity;
    /**
     * Counters shared across screens. onCreate resets them each launch, with clickCounter starting
     * at 1 so the first ad comes when the count reaches the configured interval.
     */
    public static int retryCount, clickCounter, pageIndex, tapCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // appOpenPending lets MainActivity build AppOpenManager once for this launch. adNetwork
        // starts empty, so the ad flows treat it as no network.
        splashVisible = true;
        appOpenPending = true;
        pageIndex = 0;
        tapCount = 0;
        clickCounter = 1;
        retryCount = 0;
        adNetwork = "";

        connectivity = new NetworkChecker(this);
        adManager = new InterstitialAds(this);

        OneSignal.Builder oneSignal = OneSignal.startInit(this);
        oneSignal.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignal.init();

        try {
            // If building the client throws, the exception is only printed and apiService stays
            // null.
            apiService = ApiClient.getClient().create(ApiService.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Offline there is no config to fetch, so MainActivity opens without ads, as on a failure.
        if (connectivity.isConnected()) {
            fetchConfig();
        } else {
            configLoaded = false;
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
    }

    private void fetchConfig() {
        // Request the app configuration for this package name
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // Tells the server which app is asking, through a single package_name form field.
        requestBody.addFormDataPart("package_name", getApplicationContext().getPackageName());
        MultipartBody body = requestBody.build();

        apiService.getConfig(body).enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses too, so a bad status
                // is handled like an empty reply.
                config = response.body();
                if (config == null) {
                    configLoaded = false;
                    //Go to MainActivity immediately
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    configLoaded = true;
                    // On success no screen is started from here.
                    adManager.loadAds();
                }
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable throwable) {
                configLoaded = false;
                //Go to MainActivity immediately
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

}
