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
    protected ads.signal.AdQueryProvider _signalCollector;

    protected IScarFullScreenAd _currentAdReference;
    protected Map _loadedAds = new ConcurrentHashMap<>();
    protected IAdsErrorHandler _adsErrorHandler;

    public ScarAdapterBase(IAdsErrorHandler errorHandler) {
        this._adsErrorHandler = errorHandler;
    }

    @Override
    public void getSCARBiddingSignals(Context context, List<String> formats, ISignalCollectionListener callback) {
        // _signalCollector is not set in this class; a subclass must assign it before any of these
        // delegating calls, or they throw.
        _signalCollector.getSCARBiddingSignals(context, formats, callback);
    }

    @Override
    public void getSCARBiddingSignals(Context context, boolean withBanner, ISignalCollectionListener callback) {
        _signalCollector.getSCARBiddingSignals(context, withBanner, callback);
    }

    @Override
    public void getSCARSignal(Context context, String queryKey, ads.type.AdLoadConfig adLoadConfig, ISignalCollectionListener callback) {
        _signalCollector.getSCARSignal(context, queryKey, adLoadConfig, callback);
    }

    @Override
    public void show(final Activity activity, String queryId, String placementId) {
        // Ads are keyed by placementId. ConcurrentHashMap.get throws NullPointerException for a null
        // key, so placementId must not be null.
        IScarFullScreenAd showableAd = (IScarFullScreenAd) _loadedAds.get(placementId);
        // No ad stored for this placement: report an error and exit.
        if (showableAd == null) {
            _adsErrorHandler.handleError(GMAAdsError.NoAdsError(placementId, queryId, "Could not find ad for placement '" + placementId + "'."));
            return;
        }
        // The runnable reads _currentAdReference when it runs, not now; if another call to show
        // replaces it first, that later ad is shown.
        _currentAdReference = showableAd;
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _currentAdReference.show(activity);
            }
        });
    }
}
