package com.facebook.ads;

/** Stand-in for Facebook Audience Network's load error. */
public class AdError {
}
