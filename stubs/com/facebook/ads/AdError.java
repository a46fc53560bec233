// Stand-in for the Facebook Audience Network SDK's AdError (the ad service can't be had here): carries a message.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String message) {
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
