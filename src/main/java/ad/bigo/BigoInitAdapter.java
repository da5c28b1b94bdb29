/*
 * Initializes the Bigo ad SDK for the BIGO channel when the DefaultInitAdapter flow calls doInit.
 * The app id comes from BigoHelper and is replaced by a fixed literal when empty, then goes into
 * an AdConfig together with the verbose-logging flag. Success reaches the callback only from the
 * SDK's completion lambda. An exception thrown while setting up is reported to ExceptionReporter
 * and AdEventReporter and turned into callback.onError.
 */
package ad.bigo;

import android.content.Context;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import reporting.AdEventReporter;

import bigo.ad.BigoHelper;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoInitAdapter extends DefaultInitAdapter {
    public BigoInitAdapter(ChannelAdConfig adConfig) {
        super(adConfig);
    }
    @Override
    protected ChannelType getChannel() {
        return ChannelType.BIGO;
    }

    @Override
    protected void doInit(Context context, ChannelAdConfig adConfig, final InitCallback callback) {
        initBigoSdk(context, callback);
    }

    private void initBigoSdk(Context context, final InitCallback callback) {
        try {
            String bigoId = BigoHelper.getInstance().getPlacementId();
            if (StringUtils.isEmpty(bigoId)) {
                bigoId = "YOUR_BIGO_APP_ID";
            }
            AdConfig.Builder suf = new AdConfig.Builder();
            suf.setAppId(bigoId);
            suf.setDebug(DebugFlags.verboseLogging);
            // Success is signalled from the SDK's completion callback rather than on return from
            // initialize, so callers cannot take the SDK as ready once this method returns.
            BigoAdSdk.initialize(context, suf.build(),
                    () -> notifySuccess(callback));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/bigo/adapter/BigoInitAdapter",
                "initBigoSDK");
            if (callback != null) {
                // -1 is the code used for any setup exception; the message is taken straight from
                // the exception.
                callback.onError(-1, e.getMessage());
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("initBigoSDK error : ").append(e);
            }
            AdEventReporter.reportError(getChannel(), "bigo initBigoSDK", e);
        }
    }

    private static void notifySuccess(InitCallback callback) {
        if (callback != null){
            callback.onSuccess();
        }
    }
}
