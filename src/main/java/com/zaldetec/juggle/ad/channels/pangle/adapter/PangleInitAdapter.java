/*
 * Starts the Pangle SDK for the channel framework: the base class calls doInit, which builds a
 * PAGConfig and hands PAGSdk.init a callback. That callback relays the SDK's success, or its
 * failure code and message, to the framework's InitCallback. Errors thrown synchronously by init
 * go to ExceptionReporter instead.
 */
package com.zaldetec.juggle.ad.channels.pangle.adapter;

import android.content.Context;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import diagnostics2.ExceptionReporter;

/**
 * Pangle InitAdapter 实现
 */
public class PangleInitAdapter extends DefaultInitAdapter {

    /**
     * Debug logging follows DebugFlags.debugEnabled and multi-process support is off. An argument
     * of -1 means no app icon, so appIcon is set on the builder only for any other resource id.
     */
    private static PAGConfig buildConfig(int appIconResId) {
        PAGConfig.Builder b = new PAGConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .debugLog(DebugFlags.debugEnabled)
                .supportMultiProcess(false);
        if (appIconResId != -1) b.appIcon(appIconResId);
        return b.build();
    }

    public PangleInitAdapter(ChannelAdConfig channelAdConfig) {
        super(channelAdConfig);
    }

    /**
     * A null callback is tolerated. Success and failure are forwarded unchanged, with the SDK's
     * own code and message on failure.
     */
    private void initSdk(Context context, InitCallback callback) {
        PAGSdk.PAGInitCallback paInitCallback = new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (DebugFlags.debugEnabled) {
                    String logMessage = "PAGInitCallback new api init fail code: " + code + ",msg: " + msg;
                }
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        };

        // If PAGSdk.init throws, the exception is reported and swallowed, and the InitCallback
        // receives neither onSuccess nor onError from this path.
        try {
            // Called with -1, so no app icon is configured.
            PAGSdk.init(context, buildConfig(-1), paInitCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleInitAdapter", "initPangleSdk");
            if (DebugFlags.debugEnabled) {
                String logMessage = "initPangleSdk error : " + e;
                e.printStackTrace();
            }
        }
    }

    @Override
    protected ChannelType getChannel() {
        return ChannelType.PANGLE;
    }

    @Override
    protected void doInit(Context context, ChannelAdConfig adConfig, InitCallback callback) {
        initSdk(context, callback);
    }
}
