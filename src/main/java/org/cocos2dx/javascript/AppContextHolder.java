/*
 * Keeps one Application reference in a static field; getApplication returns null until
 * setApplication stores one, and each later call replaces it.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public abstract class AppContextHolder {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        storeApplication(application);
    }

    private static void storeApplication(Application application) {
        AppContextHolder.application = application;
    }
}
