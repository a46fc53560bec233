package com.teldarex.match.helper;

/**
 * The remote config, read from the config server's JSON answer.
 */
public class AppConfig {

    /**
     * Gson sets these fields from the JSON keys of the same names, without constructors or
     * setters. A missing key leaves its field null, or 0 for adInterval. Renaming a field renames
     * its key.
     */
    private String adType;
    private int adInterval;
    private String redirectUrl;
    private String facebookBannerId;
    private String facebookNativeId;
    private String facebookInterstitialId;
    private String admobBannerId;
    private String admobNativeId;
    private String admobInterstitialId;

    /** The ad network, "facebook" or "admob". */
    public String getAdType() {
        return adType;
    }

    /** Every this many navigations an interstitial is due. */
    public int getAdInterval() {
        return adInterval;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getFacebookBannerId() {
        return facebookBannerId;
    }

    public String getFacebookNativeId() {
        return facebookNativeId;
    }

    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public String getAdmobNativeId() {
        return admobNativeId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }
}
