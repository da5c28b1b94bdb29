/*
 * Sets up and holds the ThinkingData analytics instances shared by the app. initialize picks an
 * app id and server URL, builds the main instance and attaches the user id. It then derives a
 * light instance and turns on automatic event tracking, and both steps read mainSdk, so they must
 * follow its assignment. Until initialize runs, getInstance returns null and isInitialized reports
 * false.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import ad.ui.ContextRegistry;
import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import com.hs.adx.config.AdConfigHelper;
import device.CountryUtil;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class AnalyticsSdk {
    private static ThinkingAnalyticsSDK mainSdk;
    private static ThinkingAnalyticsSDK lightSdk;

    public static void enableAutoTrackEvents() {
        List<ThinkingAnalyticsSDK.AutoTrackEventType> paramsList = new ArrayList<>();
        paramsList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        paramsList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        paramsList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        paramsList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        paramsList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        paramsList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        // Throws if called before initialize, since mainSdk is still null then.
        mainSdk.enableAutoTrack(paramsList);
    }

    private static String resolveServerUrl(String initialUrl) {
        // Order of preference is the country-based host from ad config, then the caller's URL,
        // then a built-in default; e.g. an empty config host and a non-empty initialUrl returns
        // initialUrl.
        String configResult = AdConfigHelper.getEventHostByCountry();
        if (!TextUtils.isEmpty(configResult)) {
            return configResult;
        } else if (!TextUtils.isEmpty(initialUrl)) {
            return initialUrl;
        } else {
            return "https://mediation-receiver.example/";
        }
    }

    public static ThinkingAnalyticsSDK getInstance() {
        return mainSdk;
    }

    public static void initialize(Context context, String userId, String originalUrl, String appId) {
        if (TextUtils.isEmpty(appId)) {
            appId = "APP_ID_PLACEHOLDER";
        }
        String scUrl = resolveServerUrl(originalUrl);

        if (Logger2.isDebugEnabled()) {
            Logger2.debug("HSTracker", "scAppId=" + appId + ",scUrl=" + scUrl);
        }

        TDConfig tdConfig = TDConfig.getInstance(context, appId, scUrl);
        tdConfig.setMutiprocess(true);
        mainSdk = ThinkingAnalyticsSDK.sharedInstance(tdConfig);
        // An empty or null user id skips identify.
        if (!TextUtils.isEmpty(userId)) {
            mainSdk.identify(userId);
        }

        // Calling initialize again replaces both static instances.
        createLightInstance();
        enableAutoTrackEvents();
    }

    public static boolean isInitialized() {
        return mainSdk != null;
    }

    public static boolean isTablet() {
        // Any exception, including the one from a null mainSdk before initialize, falls back to
        // the device check in CountryUtil.
        try {
            return "Tablet".equalsIgnoreCase(mainSdk.getPresetProperties().deviceType);
        } catch (Exception e) {
            return CountryUtil.isTablet(ContextRegistry.getAppContext());
        }
    }

    private static void createLightInstance() {
        lightSdk = mainSdk.createLightInstance();
    }
}
