package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import com.commit451.nativestackblur.NativeStackBlur;

/** Stand-in for GPUImage's Gaussian blur: the stack blur stand-in, a Gaussian-like blur. */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    Bitmap apply(Bitmap source) {
        return NativeStackBlur.process(source, Math.round(blurSize));
    }
}
