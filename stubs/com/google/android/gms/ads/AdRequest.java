package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request. No ad service is reachable here, so test devices go unused. */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
