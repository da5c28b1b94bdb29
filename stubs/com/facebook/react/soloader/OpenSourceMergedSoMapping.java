// Stand-in for React Native's OpenSourceMergedSoMapping: with no merged native libraries in this
// build, each library maps to itself.
package com.facebook.react.soloader;

import com.facebook.soloader.ExternalSoMapping;

public final class OpenSourceMergedSoMapping implements ExternalSoMapping {
    public static final OpenSourceMergedSoMapping INSTANCE = new OpenSourceMergedSoMapping();

    private OpenSourceMergedSoMapping() {
    }

    @Override
    public String mapLibName(String libraryName) {
        return libraryName;
    }
}
