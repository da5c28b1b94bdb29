package ads.signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.type.AdLoadConfig;

/**
 * Answers the Unity SDK's signal requests with the provider's own queries: a round of queries shares
 * one coordinator and one AdQueryCallback, and when the last answer is in the listener gets every
 * query as a JSON object (key to query), or the error when no query was had.
 */
public abstract class BaseQueryProvider implements AdQueryProvider {

    /** A format's queries are kept under the format's name. */
    public String getAdUnitId(AdLoadConfig adLoadConfig) {
        return adLoadConfig.name();
    }

    /** One query for each format named in the list. */
    @Override
    public void getSCARBiddingSignals(Context context, List<String> formats, ISignalCollectionListener listener) {
        List<AdLoadConfig> adTypes = new ArrayList<>();
        for (String format : formats) {
            adTypes.add(AdLoadConfig.valueOf(format));
        }
        queryAll(context, adTypes, listener);
    }

    /** One query each for interstitial and rewarded, and for banner too when withBanner is set. */
    @Override
    public void getSCARBiddingSignals(Context context, boolean withBanner, ISignalCollectionListener listener) {
        List<AdLoadConfig> adTypes = new ArrayList<>();
        adTypes.add(AdLoadConfig.INTERSTITIAL);
        adTypes.add(AdLoadConfig.REWARDED);
        if (withBanner) adTypes.add(AdLoadConfig.BANNER);
        queryAll(context, adTypes, listener);
    }

    /** One query for the given format under the given key. */
    @Override
    public void getSCARSignal(Context context, String queryKey, AdLoadConfig adLoadConfig, ISignalCollectionListener listener) {
        DispatchGroup coordinator = new DispatchGroup();
        AdQueryCallback callback = new AdQueryCallback();
        coordinator.enter();
        queryAd(context, queryKey, adLoadConfig, coordinator, callback);
        coordinator.notify(() -> report(callback, listener));
    }

    private void queryAll(Context context, List<AdLoadConfig> adTypes, ISignalCollectionListener listener) {
        DispatchGroup coordinator = new DispatchGroup();
        AdQueryCallback callback = new AdQueryCallback();
        for (AdLoadConfig adType : adTypes) {
            coordinator.enter();
            query(context, adType, coordinator, callback);
        }
        coordinator.notify(() -> report(callback, listener));
    }

    private static void report(AdQueryCallback callback, ISignalCollectionListener listener) {
        Map<String, String> queries = callback.getQueries();
        if (queries.isEmpty() && callback.getError() != null) {
            listener.onSignalsCollectionFailed(callback.getError());
        } else {
            listener.onSignalsCollected(new JSONObject(queries).toString());
        }
    }
}
