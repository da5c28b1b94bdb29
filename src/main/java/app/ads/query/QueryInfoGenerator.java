/*
 * Generates ad query info for an ad configuration. It builds an ad request, wraps the caller's
 * dispatch group and callback in an AdQueryResultCallback, and passes both to QueryInfo.generate.
 * getQueryInfo derives the key from the configuration and delegates to generateQueryInfo, which
 * does the work. Results arrive asynchronously through a QueryCallbackAdapter that carries the
 * key.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.DispatchGroup;

import ad.request.AdRequestFactory;

import ads.config.AdLoadConfig;

import ads.provider.AdQueryCallback;
import ads.provider.AdQueryProvider;
import ads.provider.AdQueryResultCallback;
import ads.provider.BaseQueryProvider;

public class QueryInfoGenerator extends BaseQueryProvider implements AdQueryProvider {

    private AdRequestFactory requestFactory;

    public QueryInfoGenerator(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override // ads.provider.AdQueryProvider
    public void getQueryInfo(Context context, AdLoadConfig adLoadConfig, DispatchGroup coordinator, AdQueryCallback adQueryCallback) {
        // The key is derived from the configuration by queryKeyFor; callers that already hold a
        // key can call generateQueryInfo directly instead.
        generateQueryInfo(context, queryKeyFor(adLoadConfig), adLoadConfig, coordinator, adQueryCallback);
    }

    @Override // ads.provider.AdQueryProvider
    public void generateQueryInfo(Context context, String queryKey, AdLoadConfig adLoadConfig, DispatchGroup coordinator, AdQueryCallback adQueryCallback) {
        // Each call builds a fresh request, so no request object is shared between generations.
        AdRequest request = this.requestFactory.buildRequest();
        // The adapter's success or failure is routed into AdQueryResultCallback, which holds both
        // the coordinator and the caller's callback.
        QueryCallbackAdapter adapter = new QueryCallbackAdapter(queryKey, new AdQueryResultCallback(coordinator, adQueryCallback));
        QueryInfo.generate(context, toAdFormat(adLoadConfig), request, adapter);
    }

    public AdFormat toAdFormat(AdLoadConfig adLoadConfig) {
        // Only BANNER and REWARDED map to formats of their own; every other configuration value
        // ends up as INTERSTITIAL.
        switch (adLoadConfig) {
            case BANNER:
                return AdFormat.BANNER;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.INTERSTITIAL;
        }
    }
}
