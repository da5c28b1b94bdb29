/*
 * Returns the BCP 47 language tag, such as en-US, of the locale in the context's current resource
 * configuration.
 */
package com.zaldetec.juggle.common.utils;

import android.content.Context;

public abstract class LocaleUtils {

    public static String getLanguageTag(Context context) {

        return context.getResources().getConfiguration().locale.toLanguageTag();
    }

    public static String getSystemLanguage(Context context) {
        return getLanguageTag(context);
    }
}
