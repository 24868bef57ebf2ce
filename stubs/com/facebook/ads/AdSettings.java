package com.facebook.ads;

/** Stand-in for Facebook Audience Network's settings. No ad service is reachable here, so test
 * devices go unused. */
public class AdSettings {
    public static void addTestDevice(String deviceId) {
    }
}
