/*
 * Bridges the Google Mobile Ads query-info generation callback to a QueryInfoListener, and tags
 * each successful result with the key given at construction.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import ads.provider.QueryInfoListener;

public class QueryCallbackAdapter extends QueryInfoGenerationCallback {

    private String queryKey;

    private QueryInfoListener listener;

    public QueryCallbackAdapter(String queryKey, QueryInfoListener listener) {
        this.queryKey = queryKey;
        this.listener = listener;
    }

    @Override // com.google.android.gms.ads.query.QueryInfoGenerationCallback
    public void onFailure(String message) {
        // A failure forwards only the message, and the stored key is not passed on.
        this.listener.onFailure(message);
    }

    @Override // com.google.android.gms.ads.query.QueryInfoGenerationCallback
    public void onSuccess(QueryInfo queryInfo) {
        // On success the listener receives the key, the generated query string and the full
        // QueryInfo object.
        this.listener.onQueryReady(this.queryKey, queryInfo.getQuery(), queryInfo);
    }
}
