package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's listener. No ad service is reachable here, so the stand-in InterstitialAd
 * never calls it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
