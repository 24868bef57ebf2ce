package com.commit451.nativestackblur;

import android.graphics.Bitmap;

import standin.MeanFilter;

/**
 * Stand-in for the NativeStackBlur library, whose native code is built for Android only. A stack
 * blur weighs the pixels within radius of each one by their closeness, the same as a mean over
 * the radius behind followed by a mean over the radius ahead, along rows and columns.
 */
public class NativeStackBlur {
    public static Bitmap process(Bitmap original, int radius) {
        return MeanFilter.mean(original, true, radius, 0, 0, radius);
    }
}
