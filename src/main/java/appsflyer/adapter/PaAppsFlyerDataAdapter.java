/*
 * Connects the AppsFlyer SDK to the ADataFuncMediation reporting layer as a lazily created
 * singleton, and mirrors selected AppsFlyer outcomes as internal tracking events. init2 stores the
 * context and builds the conversion and deep-link listeners. It can also attach a distinct id as
 * additional data and as the customer user id, then initializes AppsFlyerLib and the ad-revenue
 * manager; start2 only calls start. eventTracking forwards to AppsFlyer's logEvent and does
 * nothing until init2 has assigned appsFlyerLib. thinkingTracking reaches WThinkingDataAdapter
 * through reflection and then passes the same event to hsTracking, which invokes
 * GlDataManager.PrisaVan reflectively.
 */
package appsflyer.adapter;

import android.content.Context;
import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.zaldetec.juggle.common.utils.AppStatusUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.IntDataAFInterface;
import com.zaldetec.juggle.datareport.core.api.LizDataInitConfig;
import com.zaldetec.juggle.datareport.core.mediation.ADataFuncMediation;
import com.zaldetec.juggle.datareport.thinkingdata.WThinkingDataAdapter;

import ad.revenue.AppsFlyerAdrevenueManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计 器件引入类
 */
public class PaAppsFlyerDataAdapter extends ADataFuncMediation {

    /**
     * Assigned in init2 from AppsFlyerLib.getInstance(); while it is null, eventTracking drops
     * events and getPlatformVersion returns its fixed fallback string.
     */
    private AppsFlyerLib appsFlyerLib;
    /**
     * Set at the start of init2, and read later when the conversion listener asks for the
     * AppsFlyer UID and when eventTracking calls logEvent.
     */
    private Context context;

    /**
     * Counts every onConversionDataSuccess call on this singleton and is never reset; only the
     * call that finds it at 0 is forwarded to the callback and tracked.
     */
    private int conversionSuccessCount = 0;
    /**
     * Limits forwarding of conversion failures: the calls that see 0, 1 and 2 reach the callback
     * and are tracked, while the fourth sees 3 and is only counted.
     */
    private int conversionFailureCount = 0;
    /**
     * Unlike the conversion failure counter, this limits only the tracking event; the callback
     * hears about every attribution failure.
     */
    private int attributionFailureCount = 0;

    /**
     * Holds the distinct id passed to init2; the background task there may replace it with a
     * gaid0_ prefixed value before it becomes the customer user id.
     */
    String distinctId;

    /**
     * Returns the singleton instance.
     */
    public static PaAppsFlyerDataAdapter getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and the
        // class loader ensures it is constructed once.
        return SingletonHolder.INSTANCE;
    }

    // inner static, thread safety singleton
    private static abstract class SingletonHolder {
        private static final PaAppsFlyerDataAdapter INSTANCE = new PaAppsFlyerDataAdapter();
    }

    /**
     * Private so that getInstance is the only way to reach the adapter.
     */
    private PaAppsFlyerDataAdapter() {
    }

    /**
     * Does nothing; the SDK is set up through init2 and start2 instead.
     */
    @Override
    public void initSDK(Context context, LizDataInitConfig config) {

    }

    @Override
    public void adRevenue(Map eventParams, String mediationPlatform, double adRevenue) {
        // Delegates the whole revenue report to AppsFlyerAdrevenueManager, which init2 initializes
        // with the context.
        AppsFlyerAdrevenueManager.getInstance().reportAdRevenue(eventParams, mediationPlatform, adRevenue);
    }

    @Override
    public void setSuperProperties(Map superProperties) {
    }

    @Override
    public void unsetSuperProperty(String superPropertyName) {

    }

    @Override
    public void clearSuperProperties() {

    }

    @Override
    public void eventTracking(String eventName, final Object eventParam) {
        // Events sent before init2 assigns appsFlyerLib are dropped, not queued.
        if (appsFlyerLib != null) {
            // A null parameter becomes an empty HashMap; any other value is cast unchecked to Map,
            // so a non-Map object fails with ClassCastException.
            if (eventParam == null) {
                appsFlyerLib.logEvent(context, eventName, new HashMap());
            } else {
                appsFlyerLib.logEvent(context, eventName, (Map<String, Object>) eventParam);
            }
        }
    }

    @Override
    public String getPlatformName() {
        return "AppsFlyer";
    }

    @Override
    public String getPlatformVersion() {
        // Before init2 runs there is no SDK handle to ask, so a fixed string is returned instead
        // of the live SDK version.
        if (appsFlyerLib != null) {
            return appsFlyerLib.getSdkVersion();
        } else {
            return "6.2.3";
        }
    }

    public String getAdapterVersion() {
        // Fixed label attached as s_moudle_version to every tracking event built in init2's
        // listeners.
        return "AppFlyer_V6.13.0";
    }


    /**
     * thinkingdata上报
     *
     * @param eventName 事件名称
     * @param eventObj  事件参数
     */
    public void thinkingTracking(final String eventName, final JSONObject eventObj) {
        // Class.forName forces the adapter class to load, then its static getInstance is invoked
        // reflectively; a missing class or method lands in the outer catch, and failures of either
        // invoke are reported without stopping the method.
        try {
            // 确保数数适配器类已加载并初始化
            Class.forName("com.zaldetec.juggle.datareport.thinkingdata.WThinkingDataAdapter");
            //通过反射获取数数的实例
            Method getInstance = WThinkingDataAdapter.class.getDeclaredMethod("getInstance");
            Object thinkingInstance = null;
            try {
                //执行方法
                thinkingInstance = getInstance.invoke(null);
            } catch (Throwable e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter", "thinkingTracking");
            }
            // If getInstance failed or returned null, the event is skipped for this sink, but
            // hsTracking below still runs.
            if (thinkingInstance != null) {
                Method eventTracking = WThinkingDataAdapter.class.getMethod("eventTracking", String.class, Object.class);
                try {
                    eventTracking.invoke(thinkingInstance, eventName, eventObj);
                } catch (Throwable e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter", "thinkingTracking");
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter", "thinkingTracking");
        }
        // Runs whatever happened above, so each thinkingTracking call also reaches the PrisaVan
        // sink.
        hsTracking(eventName, eventObj);
    }

    /**
     * 通过反射上报到 PrisaVan
     *
     * @param eventName    事件名称
     * @param eventObject1 事件参数
     */
    public void hsTracking(String eventName, JSONObject eventObject1) {
        try {
            // A new PrisaVan is built on every call. setAccessible lets the declared-only
            // constructor and method be used even if they are not public. Any failure is reported
            // and swallowed, never thrown to the caller.
            Constructor<GlDataManager.PrisaVan> constructor = GlDataManager.PrisaVan.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object prisaVanInstance = constructor.newInstance();
            Method hseventTracking = GlDataManager.PrisaVan.class.getDeclaredMethod("hseventTracking", String.class, JSONObject.class);
            hseventTracking.setAccessible(true);
            hseventTracking.invoke(prisaVanInstance, eventName, eventObject1);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter", "hsTracking");
            e.printStackTrace();
        }
    }

    /**
     * Stores the context first because the listener callbacks read it, then wires listeners,
     * optional user ids, SDK init, ad revenue and deep linking; the callback must be non-null
     * since every listener calls it unconditionally.
     */
    public void init2(Context context, final String appsFlyerKey, String distinctId, final String gaid, final IntDataAFInterface callback) {
        this.context = context;
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                callback.onAppOpenAttribution(map);
            }

            @Override
            public void onAttributionFailure(String error) {
                callback.onAttributionFailure(error);
                // First three failures are tracked: on the fourth call the count is 3, 3 < 3 is
                // false, so tracking is skipped and the count becomes 4.
                if (attributionFailureCount < 3) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("s_moudle_version", getAdapterVersion());
                        params.put("s_moudle_result_msg", error);
                    } catch (JSONException e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter$1", "onAttributionFailure");
                        e.printStackTrace();
                    }
                    thinkingTracking("s_moudle_data_af_attribution_fail_test", params);
                }
                attributionFailureCount = attributionFailureCount + 1;
            }

            @Override
            public void onConversionDataFail(String error) {
                if (conversionFailureCount < 3) {
                    callback.onConversionDataFail(error);
                    //埋点
                    JSONObject params = new JSONObject();
                    try {
                        params.put("s_moudle_version", getAdapterVersion());
                        params.put("s_moudle_result_msg", error);
                    } catch (JSONException e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter$1", "onConversionDataFail");
                        e.printStackTrace();
                    }
                    thinkingTracking("s_moudle_data_af_conversion_fail_test", params);
                }
                conversionFailureCount = conversionFailureCount + 1;
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // Only the first success is handled; later calls just increment the counter, so
                // the callback never receives a second conversion payload.
                if (conversionSuccessCount < 1) {
                    try {
                        // The UID is put into the SDK-supplied map itself, so the callback and the
                        // map.toString() below both see s_uid_af when the UID is non-null and
                        // non-empty.
                        String af_uid = AppsFlyerLib.getInstance().getAppsFlyerUID(PaAppsFlyerDataAdapter.this.context);
                        if (af_uid != null) {
                            if (!"".equals(af_uid)) {
                                map.put("s_uid_af", af_uid);
                            }
                        }
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter$1", "onConversionDataSuccess");
                    }

                    callback.onConversionDataSuccess(map);

                    //上传ta的埋点
                    Map<String, Object> paParamsMap = new HashMap<>();
                    paParamsMap.put("s_moudle_version", getAdapterVersion());
                    // Logged back into AppsFlyer through eventTracking, carrying only the adapter
                    // version.
                    eventTracking("s_moudle_data_af_init", paParamsMap);

                    //上传数数的埋点
                    JSONObject params = new JSONObject();
                    try {
                        params.put("s_moudle_version", getAdapterVersion());
                        params.put("s_moudle_result_msg", map.toString());
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter$1", "onConversionDataSuccess");
                        try {
                            // If storing the map's text failed, the exception text goes under the
                            // same key so the event still carries a message.
                            params.put("s_moudle_result_msg", e.toString());
                        } catch (JSONException jsonException) {
                            ExceptionReporter.report(jsonException, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter$1", "onConversionDataSuccess");
                        }
                    }
                    try {
                        params.put("s_moudle_result_afuid", AppsFlyerLib.getInstance().getAppsFlyerUID(PaAppsFlyerDataAdapter.this.context));
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter$1", "onConversionDataSuccess");
                        try {
                            // Same fallback for the UID: on failure the exception text is stored
                            // under s_moudle_result_afuid.
                            params.put("s_moudle_result_afuid", e.toString());
                        } catch (JSONException jsonException) {
                            ExceptionReporter.report(jsonException, "com/zaldetec/juggle/datareport/appsflyer/PaAppsFlyerDataAdapter$1", "onConversionDataSuccess");
                            jsonException.printStackTrace();
                        }
                    }
                    thinkingTracking("s_moudle_data_af_conversion_success", params);
                }
                conversionSuccessCount = conversionSuccessCount + 1;
            }
        };

        //判断是否debug包
        if (AppStatusUtils.isDebuggable(context)) {
            //debug模式下打印af日志
            AppsFlyerLib.getInstance().setDebugLog(true);
        }

        // With a null distinctId, neither additional data nor a customer user id is set.
        if (distinctId != null) {
            //添加自定义参数
            this.distinctId = distinctId;
            HashMap<String, Object> customerCombineMap = new HashMap<>();
            customerCombineMap.put("ta_distinct_id", this.distinctId);
            AppsFlyerLib.getInstance().setAdditionalData(customerCombineMap);

            // The advertising-id lookup and setCustomerUserId are handed to ThreadPoolManager
            // rather than run inline, so their timing relative to the init call below depends on
            // that pool.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String gaidNow = params.BusinessCommonParams.getAdvertisingId(context);
                    // The passed gaid is used only when both values are non-empty and the id read
                    // now equals the fixed literal; otherwise distinctId stays as passed.
                    if (!TextUtils.isEmpty(gaid) && !TextUtils.isEmpty(gaidNow) && "00000000-0000-0000-0000-000000000000".equals(gaidNow)) {
                        //gaid为0时，使用传入的gaid并带上gaid0_标记，同时埋入标记事件
                        PaAppsFlyerDataAdapter.this.distinctId = "gaid0_" + gaid;
                        PaAppsFlyerDataAdapter.this.thinkingTracking("s_af_gaid0", null);
                    }
                    // Runs for every non-null distinctId, with or without the prefix;
                    // ta_distinct_id in the additional data keeps the unprefixed value set above.
                    AppsFlyerLib.getInstance().setCustomerUserId(PaAppsFlyerDataAdapter.this.distinctId);
                }
            });
        }

        // Assigning this is what lets eventTracking start forwarding, including the
        // s_moudle_data_af_init and s_deep_link events from the listeners.
        appsFlyerLib = AppsFlyerLib.getInstance();
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, context);
        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        //监听 AF广告收入
        AppsFlyerAdrevenueManager.getInstance().initialize(context);

        AppsFlyerLib.getInstance().registerValidatorListener(context, new AppsFlyerInAppPurchaseValidatorListener() {
            public void onValidateInApp() {
            }

            public void onValidateInAppFailure(String error) {
            }
        });

        // Set up the Deep Linking Callback
        DeepLinkListener deepLinkListener = new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                if (DebugFlags.verboseLogging && deepLinkResult.getDeepLink() != null) {
                    deepLinkResult.toString();
                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                    String deepLinkValue = deepLinkObj.getDeepLinkValue();
                    String pid = deepLinkObj.getCampaign();
                    String mediaSource = deepLinkObj.getMediaSource();
                    String day_of_click = deepLinkObj.getClickEvent().toString();
                }
                //上传ta的埋点
                JSONObject params = new JSONObject();
                try {
                    params.put("s_moudle_version", getAdapterVersion());
                    params.put("s_moudle_result_msg", deepLinkResult.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, Object> paParamsMap = new HashMap<>();
                try {
                    paParamsMap.put("s_moudle_version", getAdapterVersion());
                    paParamsMap.put("s_moudle_result_msg", deepLinkResult.toString());
                    // If getDeepLink() returns null, this call throws, the catch swallows it, and
                    // the map keeps only the version and message.
                    paParamsMap.put("af_campaign", deepLinkResult.getDeepLink().getCampaign());
                    paParamsMap.put("af_mediaSource", deepLinkResult.getDeepLink().getMediaSource());
                    paParamsMap.put("af_clickEvent", deepLinkResult.getDeepLink().getClickEvent().toString());
                    paParamsMap.put("af_deepLinkValue", deepLinkResult.getDeepLink().getDeepLinkValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //上传数数的埋点
                thinkingTracking("s_deep_link", params);
                //Deeplink上报 添加事件
                eventTracking("s_deep_link", paParamsMap);
            }
        };
        // Registered after init, so the deep-link listener is set only once the SDK has its key
        // and conversion listener.
        AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkListener);
    }

    public void start2(Context context) {
        // Only starts the SDK; the key and listeners are set in init2, and nothing here checks
        // that it ran.
        AppsFlyerLib.getInstance().start(context);
    }

}
