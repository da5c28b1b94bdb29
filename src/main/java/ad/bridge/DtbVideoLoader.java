/*
 * Requests one Amazon DTB video bid tagged for the MAX network and reports the outcome to an
 * AdLoadCallback. loadVideoAd builds the request and sets one video size from the given dimensions
 * and slot id. Each outcome builds an RctAdTrackConfig holding the DTB slot id before calling the
 * callback.
 */
package ad.bridge;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;

import listener.AdLoadCallback;

public class DtbVideoLoader {
    /**
     * The result comes back through callback, not as a return value. If callback is null, both
     * outcomes are dropped without any report.
     */
    public void loadVideoAd(String dtbAdUnitId, int width, int height, String ampAdUnitId, AdLoadCallback callback) {
        DTBAdNetworkInfo networkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        DTBAdRequest loader = new DTBAdRequest(networkInfo);
        // 设置请求的广告大小
        loader.setSizes(new DTBAdSize.DTBVideo(width, height, dtbAdUnitId));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                if (null != callback) {
                    RctAdTrackConfig.Builder mBuilder = RctAdTrackConfig.Builder.newBuilder();

                    mBuilder.setAdUnitId(dtbAdUnitId);
                    // Error fields are filled only when the SDK supplies an error, but the same
                    // adError, which may be null, is still forwarded to onLoadFailed.
                    if (adError != null) {
                        String errorCodeStr = adError.getCode().toString();
                        mBuilder.setErrorCodeStr(errorCodeStr);
                        mBuilder.setErrorMessage(adError.getMessage());
                    }

                    RctAdTrackConfig adTrackConfig = mBuilder.build();
                    callback.onLoadFailed(adTrackConfig, adError);
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                if (null != callback) {
                    RctAdTrackConfig.Builder mBuilder = RctAdTrackConfig.Builder.newBuilder();
                    // A success record holds only the slot id. Bid details reach the caller
                    // through the raw DTBAdResponse.
                    mBuilder.setAdUnitId(dtbAdUnitId);
                    RctAdTrackConfig adTrackConfig = mBuilder.build();

                    callback.onLoaded(adTrackConfig, dtbAdResponse);
                }
            }
        });
    }
}
