/*
 * A Paint whose setAlpha clamps the value to 0–255. Below Android R, instead of calling the
 * platform setter, it writes the alpha into the top byte of the current color. setTextLocales does
 * nothing.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import app.util.MathUtils;

public class ClampedPaint extends Paint {
    public ClampedPaint() {
        super();
    }

    public ClampedPaint(int flags) {
        super(flags);
    }

    /**
     * Uses Paint's default flags, unlike the two-argument form.
     */
    public ClampedPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            // Example: alpha 300 clamps to 255, and color 0x00123456 becomes 0xFF123456, because
            // the mask keeps the three RGB bytes.
            setColor((MathUtils.clamp(alpha, 0, 255) << 24) | (color & 0x00FFFFFF));
        } else {
            super.setAlpha(MathUtils.clamp(alpha, 0, 255));
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        // Text locales are intentionally ignored.
    }
}
