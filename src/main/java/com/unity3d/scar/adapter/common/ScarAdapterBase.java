package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.IScarFullScreenAd;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for ad providers.
 */
public abstract class ScarAdapterBase implements IScarAdapter {
    protected ads.signal.AdQueryProvider a;

    protected IScarFullScreenAd c;
    protected Map b = new ConcurrentHashMap<>();
    protected IAdsErrorHandler d;

    public ScarAdapterBase(IAdsErrorHandler errorHandler) {
        this.d = errorHandler;
    }

    @Override
    public void a(Context context, List<String> testDevices, ISignalCollectionListener callback) {
        // Field a is not set in this class; a subclass must assign it before any of these
        // delegating calls, or they throw.
        a.a(context, testDevices, callback);
    }

    @Override
    public void b(Context context, boolean consent, ISignalCollectionListener callback) {
        a.b(context, consent, callback);
    }

    @Override
    public void c(Context context, String scarAdMetadata, ads.type.AdLoadConfig adLoadConfig, ISignalCollectionListener adLoadCallback) {
        a.c(context, scarAdMetadata, adLoadConfig, adLoadCallback);
    }

    @Override
    public void e(final Activity activity, String triggerName, String uuid) {
        // Ads are keyed by uuid. ConcurrentHashMap.get throws NullPointerException for a null key,
        // so uuid must not be null.
        IScarFullScreenAd showableAd = (IScarFullScreenAd) b.get(uuid);
        // No ad stored for this placement: report an error and exit.
        if (showableAd == null) {
            d.handleError(GMAAdsError.f(uuid, triggerName, "Could not find ad for placement '" + uuid + "'."));
            return;
        }
        // The runnable reads field c when it runs, not now; if another call to e replaces c first,
        // that later ad is shown.
        c = showableAd;
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                c.show(activity);
            }
        });
    }
}
