/*
 * Adapts the SDK's query-generation callback to a QueryInfoListener and adds the ad unit id it was
 * built with, so the listener knows which unit each result belongs to.
 */
package ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import ads.signal.QueryInfoListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private QueryInfoListener callback;
    private String adUnitId;

    public QueryInfoCallback(String adUnitId, QueryInfoListener callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Passes both the query string and the whole QueryInfo object.
        callback.onQueryInfo(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
