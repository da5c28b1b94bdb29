package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.DispatchGroup;

/**
 * Hands one query's answer to the round's callback, then tells the coordinator that this query is done.
 */
public class AdQueryResultCallback implements QueryInfoListener {
    private final DispatchGroup coordinator;
    private final AdQueryCallback callback;

    public AdQueryResultCallback(DispatchGroup coordinator, AdQueryCallback callback) {
        this.coordinator = coordinator;
        this.callback = callback;
    }

    @Override
    public void onQueryInfo(String adUnitId, String query, QueryInfo queryInfo) {
        callback.onQuery(adUnitId, query);
        coordinator.leave();
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
        coordinator.leave();
    }
}
