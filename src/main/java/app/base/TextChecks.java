package app.base;

import android.text.TextUtils;

/**
 * Text tests shared by the APM tasks.
 */
public abstract class TextChecks {

    public static boolean isNonEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
