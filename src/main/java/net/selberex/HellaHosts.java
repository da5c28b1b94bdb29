/*
 * Builds the ad SDK's server URLs and picks test or production hosts from TestServerConfig using
 * the app context. The config, metrics and ws_notify URLs are worked out again on each call. The
 * ad-request URL is cached after it is first built and may come from a country-based host from
 * AdConfigHelper.
 */
package net.selberex;

import android.content.Context;
import android.text.TextUtils;

import ad.session.TestServerConfig;

import ad.ui.ContextRegistry;

import com.hs.adx.config.AdConfigHelper;

import logging.Logger2;

public abstract class HellaHosts {

    public static String getConfigUrl() {
        boolean useTestServer = isTestServer(ContextRegistry.getAppContext());
        String baseHost = useTestServer ? "https://ad-test.example" : "https://ad.example";
        return baseHost + "/v2/cfg";
    }

    /**
     * Only the "ad_request" key is overridden, with the country-based host. Any other key gets
     * defaultHost back.
     */
    protected static String resolveOverride(String key, String defaultHost) {
        if ("ad_request".equals(key)) {
            return AdConfigHelper.getAdHostByCountry();
        }
        return defaultHost;
    }

    public static String getMetricsUrl() {
        return isTestServer(ContextRegistry.getAppContext())
                ? "https://sync-test.example/sdk/metrics"
                : "https://sync.example/sdk/metrics";
    }

    /**
     * Once this is non-empty, getHellaAdUrl returns it as is, so later changes to the test-server
     * flag or the country host are not picked up.
     */
    private static String adUrl;

    public static String getHellaAdUrl() {
        if (!TextUtils.isEmpty(adUrl)) {
            Logger2.debug("HellaHosts","getHellaAdUrl :"+adUrl);
            return adUrl;
        }
        String override = resolveOverride("ad_request", "");
        // An empty override falls back to the test or production host, so the result is never
        // empty. Either way the path "/v2/hsa" is appended.
        if (!TextUtils.isEmpty(override)) {
            adUrl = override + "/v2/hsa";
        } else {
            boolean useTestServer = isTestServer(ContextRegistry.getAppContext());
            Logger2.debug("HellaHosts","shouldUseTestServers :"+useTestServer);
            String baseHost = useTestServer ? "https://ad-test.example" : "https://ad.example";
            adUrl = baseHost + "/v2/hsa";
        }
        Logger2.debug("HellaHosts","getHellaAdUrl finally:"+adUrl);
        return adUrl;
    }

    public static String getWsNotifyUrl() {
        return isTestServer(ContextRegistry.getAppContext())
                ? "https://sync-test.example/sdk/ws_notify"
                : "https://sync.example/sdk/ws_notify";
    }

    private static boolean isTestServer(Context context) {
        return TestServerConfig.isUseTestServers(context);
    }
}
