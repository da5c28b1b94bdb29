/*
 * Copies startup values (first-install flag, app start time, conversion data JSON, SDK version and
 * analytics distinct id) into shared VSPUtils and ChannelAdConfig fields, then fetches the Google
 * Play advertising ID on a pool thread and stores it as splashTag. initParams must run after those
 * application fields are set. The advertising ID arrives later than the other values, so readers
 * of splashTag see its earlier value until the background task finishes. After the first
 * successful lookup, the ID is cached in a static field.
 */
package params;

import android.content.Context;
import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import ad.ui.AppInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;

public abstract class BusinessCommonParams {

    /**
     * Cached ID; empty means it was not fetched yet or the fetch failed, so an empty value
     * triggers a new lookup on the next call.
     */
    private static String advertisingId = "";

    public static void initParams() {
        try {
            VSPUtils.getInstance().dirtyFlag = AppActivity.isFirstIntall;

            VSPUtils.getInstance().cacheTime = DemokApplication.appStartTime;

            VSPUtils.getInstance().rewardTag = DemokApplication.conversionDataJson;

            VSPUtils.getInstance().videoTag = AppInfo.getSdkVersion();

            ChannelAdConfig.Constants.name = GlDataManager.thinking.distinctId();

            // Runs off the calling thread because getAdvertisingIdInfo blocks and may not be
            // called on the main thread.
            ThreadPoolManager.getInstance().execute(BusinessCommonParams::fillAdvertisingId);
        } catch (Exception e) {
            // Any failure skips the remaining assignments, so later fields keep their old values.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ecpm/BusinessCommonParams", "init");
        }
    }

    private static void fillAdvertisingId(){
        String id = getAdvertisingId(DemokApplication.appContext);
        VSPUtils.getInstance().splashTag = id;
    }
    /**
     * google play advertising id 使用谷歌自带工具获取
     */
    public static String getAdvertisingId(Context context) {
        try {
            if (TextUtils.isEmpty(advertisingId)) {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient
                            .getAdvertisingIdInfo(context);
                    // A null Info or a thrown exception leaves the cache empty, so the next call
                    // retries the lookup.
                    advertisingId = idInfo == null ? "" : idInfo.getId();
                } catch (Exception e) {
                    advertisingId = "";
                }
            }
            return advertisingId;
        } catch (Exception e) {
            return "";
        }

    }
}
