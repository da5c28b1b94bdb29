/*
 * Initializes a channel SDK and remembers success per adapter. initSdk stores the application
 * context and config, runs the subclass doInit, and on success marks the adapter initialized
 * before calling the caller's callback. After the caller's callback, either outcome also drains a
 * static list of InitCallbacks shared by every subclass: each entry is called with the result and
 * the list is then cleared, under a class-wide lock.
 */
package com.zaldetec.juggle.ad.channels.base;

import android.content.Context;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;
import reporting.AdEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class DefaultInitAdapter extends BaseAdapter {
    /**
     * Application context from the latest initSdk call that had a non-null context.
     */
    public Context appContext;
    // —— 初始化相关 ——
    private volatile boolean initialized;
    /**
     * Static, so it is shared across all adapters; either notify method drains it whichever
     * channel finished.
     */
    private static final List pendingInitCallbacks = Collections.synchronizedList(new ArrayList());
    private static final Object initLock = new Object();


    protected abstract ChannelType getChannel();

    public DefaultInitAdapter(ChannelAdConfig config) {
        super(config);
    }


    public void initSdk(Context context, ChannelAdConfig adConfig, InitCallback callback) {
        // Once initialized, later calls return without calling the callback at all. Until success,
        // every call runs doInit again, including calls made while one is still in progress.
        if (!isInitialized()) {
            if (context != null) {
                appContext = context.getApplicationContext();
            }
            // Replaces the config from the constructor, even with null.
            this.config = adConfig;

            doInit(context, adConfig, new InitCallback() {
                public void onError(int code, String msg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("initSDKImpl code: ").append(code)
                                .append(",msg: ").append(msg);
                    }
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                    // On failure initialized stays false, so a later initSdk will try again.
                    notifyInitFail(getChannel(), code, msg);
                }

                public void onSuccess() {
                    // Set before the callbacks run, so they already see isInitialized as true.
                    setInitialized(DefaultInitAdapter.this, true);


                    if (callback != null) {
                        callback.onSuccess();
                    }
                    notifyInitSuccess(getChannel());
                }
            });
        }
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    protected abstract void doInit(Context context, ChannelAdConfig adConfig, InitCallback callback);

    /**
     * The list is cleared only after every callback has run. An Exception from one callback leaves
     * the rest uncalled and the list uncleared; it is then reported.
     */
    public static void notifyInitFail(ChannelType channelType, int code, String msg) {
        synchronized (initLock) {
            try {
                try {
                    if (!pendingInitCallbacks.isEmpty()) {
                        Iterator iterator = pendingInitCallbacks.iterator();

                        while (iterator.hasNext()) {
                            InitCallback cb = (InitCallback) iterator.next();
                            if (cb != null) {
                                cb.onError(code, msg);
                            }
                        }
                        pendingInitCallbacks.clear();
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/base/DefaultInitAdapter", "notifyInitFail");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("notifyInitFail error: ").append(e);
                    }
                    AdEventReporter.reportError(channelType, "notifyInitFail", e);
                }
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "com/zaldetec/juggle/ad/channels/base/DefaultInitAdapter", "notifyInitFail");
                throw t;
            }
        }
    }


    /**
     * Same draining and error handling as notifyInitFail, calling onSuccess on each waiting
     * callback.
     */
    public static void notifyInitSuccess(ChannelType channelType) {
        synchronized (initLock) {
            try {
                try {
                    if (!pendingInitCallbacks.isEmpty()) {
                        Iterator iterator = pendingInitCallbacks.iterator();

                        while (iterator.hasNext()) {
                            InitCallback cb = (InitCallback) iterator.next();
                            if (cb != null) {
                                cb.onSuccess();
                            }
                        }

                        pendingInitCallbacks.clear();
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/base/DefaultInitAdapter", "notifyInitSuccess");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("notifyInitSuccess error: ").append(e);
                    }
                    AdEventReporter.reportError(channelType, "notifyInitSuccess", e);
                }
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "com/zaldetec/juggle/ad/channels/base/DefaultInitAdapter", "notifyInitSuccess");
                throw t;
            }
        }
    }

    private static void setInitialized(DefaultInitAdapter adapter, boolean initialized) {
        adapter.initialized = initialized;
    }

}
