/*
 * Starts the ad SDK for this channel: doInit hands off to initSdk, which builds an AdConfig2 and
 * calls AdsSdk.init. The config takes a channel constant name, a stored threshold and the
 * mediation adapter's network name. The SDK's outcome is relayed to the InitCallback, with success
 * as onSuccess and failure as onError with code -1 and the SDK's message.
 */
package adx.adapters;

import android.content.Context;
import android.util.Log;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import hs.ads.core.AdConfig2;
import hs.ads.core.AdsSdk;
import logging.Logger2;

/**
 * Adx SDK初始化器.
 * 
 */
public class AdxSdkInitializer extends DefaultInitAdapter {

    public AdxSdkInitializer(ChannelAdConfig config) {
        super(config);
    }

    @Override
    protected ChannelType getChannel() {
        return ChannelType.ADX;
    }

    @Override
    protected void doInit(Context context, ChannelAdConfig config, InitCallback callback) {
        initSdk(context, callback);
    }

    /**
     * With verbose logging on, the SDK log level is set to VERBOSE before init.
     */
    public void initSdk(final Context context, final InitCallback callback) {
        if (DebugFlags.verboseLogging) {
            Logger2.setLogLevel(Log.VERBOSE);
        }

        AdConfig2.Builder builder = new AdConfig2.Builder();
        // The creative id is set only for a non-empty constant name; otherwise the builder keeps
        // its default.
        if (StringUtils.isNotEmpty(ChannelAdConfig.Constants.name)) {
            builder.setCreativeId(ChannelAdConfig.Constants.name);
        }
        // The stored threshold is turned into text with String.valueOf before it goes to the
        // builder.
        builder.setAdUnitId(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        builder.setNetworkName(KatAdALMaxAdapter.getNetworkName());
        // Default app id; only the verbose-logging branch below can replace it.
        String appId = "YOUR_HELLAADS_APP_ID";
        if (DebugFlags.verboseLogging) {
            // debug builds may override the app id from the channel config
            if (config != null && !android.text.TextUtils.isEmpty(config.adSource)) {
                appId = config.adSource;
            }
            new StringBuilder().append("HellaAdsSdk appId： ").append(appId);
        }
        AdsSdk.init(context, appId,
                builder.build(), new AdsSdk.InitListener() {
                    @Override
                    public void onInitSuccess() {
                        // A null callback is allowed; the result is then simply dropped.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onInitFail(String err) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append(" HellaAdsSdk initFail: ").append(err);
                        }
                        if (callback != null) {
                            // Every init failure uses the fixed code -1, with the SDK's text as
                            // the message.
                            callback.onError(-1, err);
                        }
                    }
                });
    }


}
