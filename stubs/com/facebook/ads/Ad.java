package com.facebook.ads;

/** Stand-in for Facebook Audience Network's ad type, handed to its listener's callbacks. */
public interface Ad {
}
