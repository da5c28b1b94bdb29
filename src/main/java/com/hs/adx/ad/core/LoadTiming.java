/*
 * Load timing values, each carrying an int code from 0 to 30 in steps of ten and a lowercase name.
 */
package com.hs.adx.ad.core;

public enum LoadTiming {
    DEFAULT(0),
    PRELOAD(10),
    PRELOAD_AFTER_SHOWN(20),
    START_LOAD(30);

    int mLoadTiming;

    LoadTiming(int timing) {
        mLoadTiming = timing;
    }

    public int getIntValue() {
        return mLoadTiming;
    }

    public String getName(){
        return name().toLowerCase();
    }
}
