/*
 * Contract between an ad strategy and its algorithm implementation: the strategy forwards ad type,
 * level, load, hide and corridor events, asks for a service response that comes back through
 * RequestCallback, and passes the outcome back through onAlgorithmResult.
 */
package ad.algorithm3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import corridor.CorridorState;

/**
 * Algorithm integration that receives ad lifecycle events and performs
 * algorithm service requests.
 */
public interface AlgorithmListener {

    void setAdTypeLevel(WAdConfig.AdType adType, int level);

    void onAdLoadFailed(String adUnitId, MaxError adError, int retryCount);

    void onAdLoaded(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdInfo(CorridorState corridorState);

    void requestAlgorithm(String adUnitId, int level, String version, RequestCallback callback);

    void onAlgorithmResult(String adUnitId, String originData, boolean reportToAl);

    interface RequestCallback {
        void onSuccess(String data);

        void onError(int code, String errorMsg);
    }
}
