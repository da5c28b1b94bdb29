/*
 * Fetches the remote ad config in the background and stores it. The stored copy is dropped when a
 * fetch fails and the copy is more than an hour old. syncFromPortal queues a task that calls
 * requestConfig, which uses the shared syncing flag to guard against overlapping fetches and
 * delegates to syncConfig. syncConfig gets the body from CloudConfigRequest, and saveConfig parses
 * it and stores it through AdConfigHelper, together with the save time under "cache_data_time".
 * isConfigExpired reads that time back, and clearLocalConfig resets it to 0.
 */
package cloud.torranor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.config.ConfigModel;

import java.util.concurrent.atomic.AtomicBoolean;

import app.json.AdFunnelStats;
import logging.Logger2;
import net.selberex.HellaHosts;
import ad.ui.AsyncTask;
import ad.ui.ContextRegistry;
import ad.ui.TaskExecutor;

/**
 * 云控管理器
 */
public class CloudConfigManager {

    /**
     * volatile makes the object built inside the synchronized block visible to threads that read
     * the field in the first, unlocked null check.
     */
    private volatile static CloudConfigManager instance = null;
    /**
     * Static, so it is shared by every caller; it is true while a fetch started by requestConfig
     * is running.
     */
    private final static AtomicBoolean syncing = new AtomicBoolean(false);

    private CloudConfigManager() {
    }

    public static CloudConfigManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigManager.class) {
                if (instance == null) {
                    instance = new CloudConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除本地云控数据
     */
    private void clearLocalConfig() {
        try {
            AdConfigHelper.clearConfigModel();
            saveCacheTime("cache_data_time", 0);
            Logger2.info("Cloud.Manager", "#clear local config success");
        } catch (Exception ex) {
            Logger2.info("Cloud.Manager", "#clearConfigData:" + ex.getMessage());
        }
    }

    /**
     * 判断云控是否过期
     * 是否超过一小时没有更新云控
     */
    private boolean isConfigExpired() {
        // 0 means nothing saved, or already cleared. Such a config is never treated as expired, so
        // clearing happens at most once until the next successful save.
        long cacheTime = AdConfigHelper.getLongValue("cache_data_time");
        boolean isShouldRemove = false;
        if (cacheTime > 0) {
            //取最大的更新时间 一小时
            isShouldRemove = System.currentTimeMillis() - cacheTime > 3600000L;
        }
        Logger2.debug("Cloud.Manager",
                "#isShouldRemoveExpireConfig, isShouldRemove =  " + isShouldRemove + ", cacheTimeInterval = " +
                        (System.currentTimeMillis() - cacheTime) + ", cacheTime = " + cacheTime);
        return isShouldRemove;
    }

    private void saveCacheTime(String key, long value) {
        AdConfigHelper.saveLong(key, value);
    }

    private boolean requestConfig(Context context, String portal) {
        // Only used in the log line below; it does not change the outcome.
        boolean hasAdConfig = AdConfigHelper.getLongValue("cache_data_time") > 0;
        Logger2.debug("Cloud.Manager", "request config portal = " + portal
                + "; isSyncing = " + syncing
                + "; Adx CloudConfig.hasAdConfig() = " + hasAdConfig);
        // An overlapping call returns true without fetching. Its caller therefore does not clear
        // the local config while another fetch is in flight.
        if (syncing.get()) {
            return true;
        }
        syncing.set(true);
        boolean succeful = syncConfig(context, portal);
        // Reached on every path, because syncConfig catches its own exceptions and returns false.
        syncing.set(false);
        return succeful;
    }

    private boolean syncConfig(Context context, String portal) {

        try {
            Logger2.debug("Cloud.Manager", "#start request config");
            CloudConfigRequest cloudConfigRequest = new CloudConfigRequest();
            String configString = cloudConfigRequest.requestConfigs(context, portal);
            // An empty or null body counts as failure and leaves the stored config and its time
            // unchanged.
            if (TextUtils.isEmpty(configString)) {
                return false;
            }
            // 存储config
            saveConfig(configString);
            // Reports success (1) with the raw config. Failures are reported inside
            // CloudConfigRequest.
            AdFunnelStats.reportConfig(1, configString, HellaHosts.getConfigUrl());
            return true;
        } catch (Exception e) {
            Logger2.error("Cloud.Manager", "#syncData:", e);
        }

        return false;
    }


    private void saveConfig(String configDataString) {
        try {
            if (!TextUtils.isEmpty(configDataString)) {
                // A body that Gson cannot parse throws here, which skips both the store and the
                // time update. The old config and its age remain.
                ConfigModel configModel = new Gson().fromJson(configDataString, ConfigModel.class);
                AdConfigHelper.setConfigModel(configDataString, configModel);
            }
            // Runs even when the string is empty, refreshing the save time without storing a new
            // config.
            saveCacheTime("cache_data_time", System.currentTimeMillis());
        } catch (Exception ex) {
            Logger2.error("Cloud.Manager", "#saveRequestData:", ex);
        }
    }

    /**
     * 开始异步请求云控
     */
    public void syncFromPortal(final String portal) {
        TaskExecutor.getInstance().execute(new AsyncTask("Cloud.sync") {
            @Override
            public void doWork() {
                Context context = ContextRegistry.getAppContext();
                boolean ret = requestConfig(context, portal);
                // The local copy is cleared only when this fetch failed and the last save is more
                // than an hour old. A skipped overlapping call counts as success.
                if (!ret && isConfigExpired()) {
                    clearLocalConfig();
                }
            }
        });
    }

}
