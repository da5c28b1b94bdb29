/*
 * Starts the Moloco SDK for this ad channel and reports the outcome through the InitCallback
 * handed to doInit. doInit delegates to initMolocoSdk, which reads two ids from the MolocoHelper
 * singleton, substitutes fixed literals when either is empty, and calls Moloco.initialize with a
 * listener. The result arrives asynchronously in that listener, which maps SUCCESS to onSuccess
 * and any other status to onError. Exceptions thrown while starting initialization or inside the
 * listener go to ExceptionReporter and AdEventReporter and surface as onError with code -1.
 */
package ads.moloco.interstitial;

import android.content.Context;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.moloco.sdk.publisher.Initialization;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.moloco.sdk.publisher.init.MolocoInitParams;

import app.moloco.MolocoHelper;
import reporting.AdEventReporter;

public class MolocoInitAdapter extends DefaultInitAdapter {
    public MolocoInitAdapter(ChannelAdConfig channelAdConfig) {
        super(channelAdConfig);
    }

    /**
     * Tags this adapter as the Moloco channel; the same value labels the error events sent to
     * AdEventReporter.
     */
    @Override
    protected ChannelType getChannel() {
        return ChannelType.MOLOCO;
    }

    @Override
    protected void doInit(Context context, ChannelAdConfig channelAdConfig,
                          InitCallback initCallback) {
        initMolocoSdk(context, initCallback);
    }

    private void initMolocoSdk(Context context, InitCallback callback) {
        try {
            // The app key handed to MolocoInitParams is read from the helper's interstitial unit
            // id getter; an empty value falls back to the literal below, so initialize is still
            // called.
            String unitId = MolocoHelper.getInstance().getInterstitialAdUnitId();
            if (StringUtils.isEmpty(unitId)) {
                unitId = "YOUR_MOLOCO_APP_KEY";
            }

            // The mediation name wrapped in MediationInfo comes from the helper's reward unit id
            // getter, with the same empty-value fallback.
            String mediationName = MolocoHelper.getInstance().getRewardAdUnitId();
            if (StringUtils.isEmpty(mediationName)) {
                mediationName = "ExampleMediationSDK";
            }

            Moloco.initialize(new MolocoInitParams(
                            context,
                            unitId,
                            new MediationInfo(mediationName)),
                    new MolocoInitializationListener() {
                        @Override
                        public void onMolocoInitializationStatus(MolocoInitStatus molocoInitStatus) {
                            try {
                                // Any status other than SUCCESS counts as failure and is reported
                                // with FAILURE's ordinal as the error code and the SDK's
                                // description as the message.
                                if (molocoInitStatus.getInitialization()
                                        == Initialization.SUCCESS) {
                                    // callback may be null; every callback invocation is guarded,
                                    // so the SDK result is simply dropped in that case.
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(Initialization.FAILURE.ordinal(),
                                                molocoInitStatus.getDescription());
                                    }
                                }
                            } catch (Exception e) {
                                // Catches exceptions raised while handling the status, including
                                // ones thrown by callback.onSuccess, so a throwing onSuccess is
                                // followed by an onError call with code -1.
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoInitAdapter$1", "onMolocoInitializationStatus");

                                if (callback != null) {
                                    callback.onError(-1, e.getMessage());
                                }
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("initMolocoSDK error : ").append(e);
                                }
                                AdEventReporter.reportError(
                                        getChannel(),
                                        "Moloco initMolocoSDK",
                                        e
                                );
                            }
                        }
                    });
        } catch (Exception e) {
            // This outer catch covers only exceptions thrown synchronously while reading the ids,
            // building the params or calling Moloco.initialize; errors inside the listener are
            // handled by the inner catch.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoInitAdapter", "initMolocoSDK");
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("initMolocoSDK error : ").append(e);
            }
            AdEventReporter.reportError(
                    getChannel(),
                    "Moloco initMolocoSDK",
                    e
            );
        }
    }
}
