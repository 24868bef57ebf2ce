package com.dalladex.photoblur3;

import android.app.Application;

/**
 * Holds the interstitials that ImageEffect loads, so that they outlive the activity that loaded
 * them.
 */
public class MyApplicationClass extends Application {
    public static com.google.android.gms.ads.InterstitialAd interstitialAd_admob;
    public static com.facebook.ads.InterstitialAd interstitialAd_facebook;
}
