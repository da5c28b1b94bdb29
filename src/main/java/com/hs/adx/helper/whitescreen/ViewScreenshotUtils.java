package com.hs.adx.helper.whitescreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Captures part of a view into a bitmap and packs a capture for upload. One shared instance.
 */
public final class ViewScreenshotUtils {
    public static final ViewScreenshotUtils INSTANCE = new ViewScreenshotUtils();

    private ViewScreenshotUtils() {
    }

    /**
     * Draws the view's area into a new bitmap of the area's size; null for an empty area or a
     * view that cannot be drawn.
     */
    public Bitmap captureViewArea(View view, Rect area) {
        if (view == null || area == null || area.width() <= 0 || area.height() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-area.left, -area.top);
            view.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * JPEG at the given quality, halved in size until it fits maxSizeKb, as Base64 without line
     * breaks.
     */
    public String compressToBase64Async(Bitmap bitmap, int quality, int maxSizeKb) {
        if (bitmap == null) {
            return "";
        }
        Bitmap current = bitmap;
        byte[] bytes;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            if (bytes.length <= maxSizeKb * 1024 || current.getWidth() < 2 || current.getHeight() < 2) {
                break;
            }
            current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
