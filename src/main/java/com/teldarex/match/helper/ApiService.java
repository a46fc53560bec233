package com.teldarex.match.helper;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The config server's API: the app's package name, as a multipart form, answered by its config.
 */
public interface ApiService {

    @POST("config")
    Call<AppConfig> getConfig(@Body MultipartBody body);
}
