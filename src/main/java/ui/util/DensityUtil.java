/*
 * Converts between dp and pixels using the display density from the context's resources. The Int
 * variants round by adding 0.5 and then truncating.
 */
package ui.util;

import android.content.Context;

public abstract class DensityUtil {

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPixels(float dpValue, Context context) {
        return dpValue * getDensity(context);
    }

    public static int dpToPixelsInt(float dpValue, Context context) {
        // Example: density 2.75 and 10 dp give 27.5 px, plus 0.5 is 28.0, cast to 28. For negative
        // values the cast truncates toward zero, so -27.5 becomes -27.
        return (int) (dpToPixels(dpValue, context) + 0.5f);
    }

    public static float pixelsToDp(float pixelValues, Context context) {
        return pixelValues / getDensity(context);
    }

    public static int pixelsToDpInt(float pixelValues, Context context) {
        return (int) (pixelsToDp(pixelValues, context) + 0.5f);
    }
}
