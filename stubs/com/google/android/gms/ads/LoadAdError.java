// Stand-in for the Google Mobile Ads SDK's LoadAdError (the ad service can't be had here): carries a message.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
