package standin;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Shared by the filter stand-ins in stubs/: sliding means over a bitmap's pixels on the CPU, the
 * one piece of code behind every blur that they stand in for.
 */
public final class MeanFilter {
    private MeanFilter() {
    }

    /**
     * Returns a new bitmap in which each pass in turn sets every pixel to the mean of the pixels
     * from passes[i] places behind it to passes[i + 1] places ahead of it along its row, then,
     * when columns is set, along its column. Pixels past an edge repeat the edge one.
     */
    public static Bitmap mean(Bitmap source, boolean columns, int... passes) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] spare = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < passes.length; i += 2) {
            slide(pixels, spare, height, width, width, 1, passes[i], passes[i + 1]);
            if (columns) {
                slide(spare, pixels, width, height, 1, width, passes[i], passes[i + 1]);
            } else {
                System.arraycopy(spare, 0, pixels, 0, pixels.length);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One pass along lines of length pixels, each step pixels apart, lines lineStep apart. */
    private static void slide(int[] from, int[] to, int lines, int length, int lineStep, int step,
                              int behind, int ahead) {
        int count = behind + ahead + 1;
        int[] sum = new int[4];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            Arrays.fill(sum, 0);
            for (int k = -behind; k <= ahead; k++) {
                add(sum, from[start + clamp(k, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                to[start + i * step] = (sum[0] / count) << 24 | (sum[1] / count) << 16
                        | (sum[2] / count) << 8 | sum[3] / count;
                add(sum, from[start + clamp(i + ahead + 1, length) * step], 1);
                add(sum, from[start + clamp(i - behind, length) * step], -1);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }

    private static void add(int[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * (color >>> (24 - 8 * c) & 0xff);
        }
    }
}
