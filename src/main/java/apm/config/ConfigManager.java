/*
 * Keeps one process-wide CloudConfig, loads it from a cached file and refreshes that file from the
 * cloud on a throttled, randomly delayed schedule. init must run first: it stores the context,
 * parses the cache so the interval settings are known, sets up the fetcher and registers a
 * receiver. A screen unlock requests another fetch; a fetched document newer than the stored
 * version is written to the cache and announced by broadcast, which makes the same receiver
 * restart ApmManager. handleConfig never touches cloudConfig, so new values reach it only when the
 * file is parsed again.
 */
package apm.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import app.apm.FileUtils;
import app.apm.PrefsUtils;
import app.apm.ThreadPoolManager;
import apm.core.ApmManager;

public class ConfigManager {
    protected Context context;
    private CloudConfig cloudConfig;
    private ConfigFetcher configFetcher;
    private long lastUpdateTime;
    private static ConfigManager instance;
    public final String tag = "APMConfigManager";

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private void initFetcher() {
        //获取上次更新时间
        lastUpdateTime = PrefsUtils.getLong2(context, "sp_key_last_update_time", 0L);
        configFetcher = new ConfigFetcher(context);
        // If the interval has passed, this first request runs the fetch between 2.5 and 12.5
        // seconds from now.
        scheduleUpdate(10000L);
    }

    private void handleConfig(JSONObject jo) {
        long timestamp = 0L;
        try {
            if (!jo.has("ver_time")) return;
            timestamp = jo.getLong("ver_time");
            //低于要求的最低版本时忽略
            if (jo.has("ver_min")) {
                if (1504 < jo.getInt("ver_min")) return;
            }
            //abtest灰度id列表
            if (jo.has("abtest_ids")) {
                String abTestIds = jo.getString("abtest_ids");
                if (!TextUtils.isEmpty(abTestIds)) {
                    String abTestId = ApmManager.getInstance().getConfig().abTestId;
                    // The id must equal one whole entry of the id list string.
                    if (!containsId(abTestIds, abTestId)) return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //写文件
        if (timestamp > PrefsUtils.getLong2(context, "sp_key_config_timestamp", 0L)) {
            // The file is written before the broadcast goes out and the stored timestamp is
            // updated last; a ver_time equal to or older than the stored one writes nothing.
            FileUtils.writeFile(FileUtils.getConfigPath(context), jo.toString());
            context.sendBroadcast(new Intent("com.hs.athenaapm.action.cloud.config.update").setPackage(context.getPackageName()));
            PrefsUtils.putLong2(context, "sp_key_config_timestamp", timestamp);
        }
    }

    private String loadCachedConfig() {
        return FileUtils.readFile(FileUtils.getConfigPath(context));
    }

    /**
     * Splits the list on runs of whitespace, commas, semicolons, pipes, brackets and double
     * quotes, then compares each piece with the trimmed id. For ids "[\"a1\", \"b2\"]" the pieces
     * are "", "a1" and "b2", so id " b2" matches. An empty id never matches, so a client without
     * an id rejects any non-empty list.
     */
    private static boolean containsId(String ids, String id) {
        if (TextUtils.isEmpty(id)) return false;
        for (String item : ids.split("[\\s,;|\\[\\]\"]+")) {
            if (id.trim().equals(item)) return true;
        }
        return false;
    }

    /**
     * The last-update time is recorded when a fetch is scheduled, not when it succeeds, so a
     * failed fetch waits a full cloudInterval before the next try.
     */
    private void scheduleUpdate(final long delay) {
        if (configFetcher == null) return;
        //更新频率
        long updateInterval = getConfig().cloudInterval;
        long currentTime = System.currentTimeMillis();
        //时间差
        long timeDifference = currentTime - lastUpdateTime;
        if (timeDifference > updateInterval) {
            // The random part lies in [0, delay); with delay 600000 the fetch starts 2.5 s to
            // 602.5 s later. A zero or negative delay gives a fixed 2500, so 5 s in all.
            long randomDelay = delay > 0 ? (long) (Math.random() * delay % delay) : 2500L;
            ThreadPoolManager.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject jo = configFetcher.fetch();
                    if (jo == null) return;
                    handleConfig(jo);
                }
            }, randomDelay + 2500L);
            if (context != null) {
                PrefsUtils.putLong2(context, "sp_key_last_update_time", currentTime);
            }
            lastUpdateTime = currentTime;
        } else if (timeDifference < 0) {
            //时间倒流，更新标记
            if (context != null) {
                PrefsUtils.putLong2(context, "sp_key_last_update_time", currentTime);
            }
            lastUpdateTime = currentTime;
        }
    }

    private BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // scheduleUpdate still applies the cloudInterval check, so an unlock within the
            // interval schedules nothing.
            if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                //不同时间点再处理
                scheduleUpdate(getConfig().randomControlTime);
            } else if (TextUtils.equals(action, "com.hs.athenaapm.action.cloud.config.update")) {
                ApmManager.getInstance().restart();
            }
        }
    };

    /**
     * Lazily created so that getConfig works before init, returning defaults until a cached file
     * is parsed.
     */
    public CloudConfig getConfig() {
        if (cloudConfig == null) {
            cloudConfig = new CloudConfig();
        }
        return cloudConfig;
    }

    /**
     * Parsing the cache first lets scheduleUpdate read a cached cloud_interval, and the receiver
     * is registered only after the fetcher exists.
     */
    public void init(Context context) {
        this.context = context;
        parseCachedConfig();
        initFetcher();
        registerReceiver();
    }

    public void parseCachedConfig() {
        String content = "";
        if (TextUtils.isEmpty(content)) {
            content = loadCachedConfig();
        }
        content.length();
        if (cloudConfig == null) {
            cloudConfig = new CloudConfig();
        }
        cloudConfig.parseConfig(content);
    }

    @Override
    public String toString() {
        return cloudConfig.toString();
    }

    private void registerReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction("com.hs.athenaapm.action.cloud.config.update");
            // From Android S on the receiver is registered as not exported, so other apps cannot
            // deliver these actions to it. A failed registration is only logged, leaving unlock
            // and update broadcasts unheard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.registerReceiver(configReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(configReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
