package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's filter type. The filters that ImageEffect uses are blurs whose radius
 * is the blur size.
 */
public abstract class GPUImageFilter {
    float blurSize = 1;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    abstract Bitmap apply(Bitmap source);
}
