// Stand-in for React Native's ReactApplicationContext: the ReactContext of the application.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }

    /** Called by the instance manager once the native modules are built. */
    public void initializeWithInstance() {
        setActive(true);
    }
}
