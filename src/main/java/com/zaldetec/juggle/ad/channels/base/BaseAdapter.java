/*
 * Holds the ad config each channel adapter works with, and a Handler on the main looper that
 * subclasses use to post delayed work.
 */
package com.zaldetec.juggle.ad.channels.base;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseAdapter {
    protected ChannelAdConfig config;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseAdapter(ChannelAdConfig config) {
        this.config = config;
    }

}
