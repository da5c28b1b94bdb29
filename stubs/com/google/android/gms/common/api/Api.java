// Stand-in for Google Play services' Api: names one service API that a GoogleApiClient adds.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
