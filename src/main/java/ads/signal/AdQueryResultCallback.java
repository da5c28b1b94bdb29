package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.a_2;

/**
 * Hands one query's answer to the round's callback, then tells the coordinator that this query is done.
 */
public class AdQueryResultCallback implements QueryInfoListener {
    private final a_2 coordinator;
    private final AdQueryCallback callback;

    public AdQueryResultCallback(a_2 coordinator, AdQueryCallback callback) {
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
