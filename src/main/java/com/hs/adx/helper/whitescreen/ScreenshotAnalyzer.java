package com.hs.adx.helper.whitescreen;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Tells whether a capture is a blank (white) screen. One shared instance.
 */
public final class ScreenshotAnalyzer {
    public static final ScreenshotAnalyzer INSTANCE = new ScreenshotAnalyzer();
    private static final int MAX_SAMPLES_PER_SIDE = 100;

    private ScreenshotAnalyzer() {
    }

    /**
     * True when at least whiteRatio (0 to 1) of the sampled pixels have a brightness, the mean of
     * red, green and blue, at or above brightnessThreshold (0 to 255). A grid of at most 100 x 100
     * pixels is sampled.
     */
    public boolean isWhiteScreen(Bitmap bitmap, int brightnessThreshold, double whiteRatio) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int stepX = Math.max(1, w / MAX_SAMPLES_PER_SIDE);
        int stepY = Math.max(1, h / MAX_SAMPLES_PER_SIDE);
        int total = 0;
        int white = 0;
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                int brightness = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                if (brightness >= brightnessThreshold) {
                    white++;
                }
                total++;
            }
        }
        return total > 0 && white >= whiteRatio * total;
    }
}
