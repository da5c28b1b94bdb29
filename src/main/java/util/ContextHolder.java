package util;

import android.content.Context;

import ad.ui.ContextRegistry;

/**
 * Another name for ContextRegistry: getContext is its application context.
 */
public abstract class ContextHolder extends ContextRegistry {

    public static Context getContext() {
        return getAppContext();
    }
}
