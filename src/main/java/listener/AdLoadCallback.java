package listener;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;

/**
 * Amazon (DTB) video bid results, from the loader up to the React Native side.
 * The loader calls the short names (onLoaded, onLoadFailed); each is the onHu method of the same
 * event.
 */
public interface AdLoadCallback {
    void onHuDTBAdLoadSuccess(RctAdTrackConfig adTrackConfig, DTBAdResponse dtbAdResponse);

    void onHuDTBAdLoadFail(RctAdTrackConfig adTrackConfig, AdError error);

    default void onLoaded(RctAdTrackConfig adTrackConfig, DTBAdResponse dtbAdResponse) {
        onHuDTBAdLoadSuccess(adTrackConfig, dtbAdResponse);
    }

    default void onLoadFailed(RctAdTrackConfig adTrackConfig, AdError error) {
        onHuDTBAdLoadFail(adTrackConfig, error);
    }
}
