/*
 * A LoadCallback whose success and error methods both do nothing; PangleAdManager passes one to
 * preload an interstitial when nobody needs the result of that load.
 */
package ad.direct;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;

class EmptyAdListener implements LoadCallback {
    final PangleAdManager owner;

    EmptyAdListener(PangleAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadSuccess(ChannelAdConfig pangleChannelAdConfig) {
    }

    @Override
    public void onLoadError(ChannelAdConfig pangleChannelAdConfig, String adUnitId, boolean continueNext, int code, String msg) {
    }
}
