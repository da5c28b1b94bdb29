// Stand-in for Facebook's SoLoader. React Native's native libraries are not part of this build, so
// init only keeps the mapping it is given; nothing is loaded.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static ExternalSoMapping sMapping;

    public static synchronized void init(Context context, ExternalSoMapping mapping) {
        sMapping = mapping;
    }

    public static synchronized boolean isInitialized() {
        return sMapping != null;
    }
}
