package com.teldarex.match.helper;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the config server. The server's address is the setting
 * {@link #CONFIG_URL}, a system property, with a loopback default.
 */
public class ApiClient {

    public static final String CONFIG_URL = "config.url";

    /**
     * This builds a new client on each call, so a changed CONFIG_URL property applies to the next
     * fetch. Retrofit accepts a base URL only if it ends in "/".
     */
    public static Retrofit getClient() throws UnsupportedEncodingException {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(CONFIG_URL, "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers are handed to the main thread, where the screens use them.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
