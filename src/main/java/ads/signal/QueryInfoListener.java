package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Receives the outcome of one query info (bidding signal) generation: on success the key it was
 * asked for, the query string and the full QueryInfo; on failure the error message.
 */
public interface QueryInfoListener {
    void onQueryInfo(String adUnitId, String query, QueryInfo queryInfo);

    void onFailure(String error);
}
