/*
 * Requests ad query info from the Google Mobile Ads SDK for a configured ad type. query looks up
 * the ad unit id through the inherited getAdUnitId and passes it to queryAd. queryAd builds a
 * request from the injected factory, maps the type to an AdFormat and starts QueryInfo.generate.
 * The SDK answers later through a QueryInfoCallback, which forwards to an AdQueryResultCallback
 * wrapping the caller's DispatchGroup and callback.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.DispatchGroup;

import ads2.AdRequestFactory;

import ads.type.AdLoadConfig;

import ads.signal.AdQueryCallback;
import ads.signal.AdQueryProvider;
import ads.signal.AdQueryResultCallback;
import ads.signal.BaseQueryProvider;

/**
 * 广告信息查询实现
 */
public class AdQueryGenerator extends BaseQueryProvider implements AdQueryProvider {
    private AdRequestFactory requestFactory;

    public AdQueryGenerator(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void query(Context context, AdLoadConfig adType, DispatchGroup listener, AdQueryCallback callback) {
        queryAd(context, getAdUnitId(adType), adType, listener, callback);
    }

    @Override
    public void queryAd(Context context, String adUnitId, AdLoadConfig adType, DispatchGroup listener, AdQueryCallback callback) {
        var request = requestFactory.buildRequest();
        var generationCallback = new QueryInfoCallback(adUnitId, new AdQueryResultCallback(listener, callback));
        // Returns at once; the result or error arrives later on generationCallback.
        QueryInfo.generate(context, toAdFormat(adType), request, generationCallback);
    }

    public AdFormat toAdFormat(AdLoadConfig adLoadConfig) {
        switch (adLoadConfig) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                // Any other config value maps to UNKNOWN instead of throwing.
                return AdFormat.UNKNOWN;
        }
    }
}
