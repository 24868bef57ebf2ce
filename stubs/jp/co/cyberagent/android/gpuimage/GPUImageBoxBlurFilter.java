package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import standin.MeanFilter;

/** Stand-in for GPUImage's box blur: each pixel becomes the mean of the square around it. */
public class GPUImageBoxBlurFilter extends GPUImageFilter {
    Bitmap apply(Bitmap source) {
        int radius = Math.round(blurSize);
        return MeanFilter.mean(source, true, radius, radius);
    }
}
