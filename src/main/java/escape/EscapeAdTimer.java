/*
 * Measures how long the current ad has been on screen and keeps a snapshot of that in MMKV.
 * startTracking resets everything, then schedules a task every 5 s and another every 1 s that
 * cancels itself after four runs. Each run advances totalShowTime and writes it, and also writes
 * the ad's details when a config is given. Only the 5 s runs notify the registered listeners. stop
 * cancels both tasks and clears the stored keys on the thread pool, and the getters read those
 * stored keys back.
 */
package escape;

import app.util.ThreadPoolHelper;

import com.fenletra.sdk.common.sdk.AdQVSPUtils;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.fenletra.sdk.intervention.adtime.AdTimeManager;
import com.fenletra.sdk.intervention.interrupttime.OnCallback5sListener;
import com.fenletra.sdk.intervention.interrupttime.OnCloseAdClickAndTimeoutListener;
import com.fenletra.sdk.intervention.interrupttime.OnCloseAdTimeoutListener;
import com.fenletra.sdk.utils.L;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EscapeAdTimer {
    /**
     * 1秒步进定时器的最多执行次数
     */
    private final int maxTicks = 4;
    /**
     * 总展示时间输出
     */
    private final String totalTimeKey = "mmkv_key_user_escape_total_time";

    /**
     * 当前展示的广告-广告平台
     */
    private final String adNetworkKey = "mmkv_key_user_escape_ad_network";
    /**
     * 当前展示的广告-广告类型
     */
    private final String adTypeKey = "mmkv_key_user_escape_ad_type";
    /**
     * 当前展示的广告-预估收益
     */
    private final String adRevenueKey = "mmkv_key_user_escape_ad_revenue";
    /**
     * 当前展示的广告-链接点击次数
     */
    private final String adClicksKey = "mmkv_key_user_escape_ad_clicks";
    /**
     * 当前展示的广告-广告id
     */
    private final String adIdKey = "mmkv_key_user_escape_ad_id";
    /**
     * 当前展示的广告-广告系列id
     */
    private final String seriesIdKey = "mmkv_key_user_escape_s_ad_series_id";
    /**
     * 广告展示的真实时长
     */
    private final String realTotalTimeKey = "mmkv_key_user_escape_ad_real_total_time";
    /**
     * 广告展示的时间差
     */
    private final String diffTotalTimeKey = "mmkv_key_user_escape_ad_diff_total_time";
    /**
     * 广告的创建时间
     */
    private final String createTimeKey = "mmkv_key_user_escape_ad_create_time";

    /**
     * Stores AdTimeManager.getGoBackgroundCount() on each tick that has a config;
     * clearStoredValues removes it along with the other keys.
     */
    private final String goBackgroundCountKey = "mmkv_key_user_escape_ad_go_background_count";

    private final String extraPlatformKey = "mmkv_key_user_escape_ad_extra_platform";

    private final String unitIdKey = "mmkv_key_user_escape_ad_unit_id";

    private final String createIdKey = "mmkv_key_user_escape_ad_create_id";

    private final String createReviewIdKey = "mmkv_key_user_escape_ad_create_review_id";


    /**
     * sceneId and otherMsg are written from the in-memory fields, so values passed to setSceneId
     * or setOtherMsg reach storage only on the next tick with a config.
     */
    private final String sceneIdKey = "mmkv_key_user_escape_ad_scene_id";

    private final String otherMsgKey = "mmkv_key_user_escape_ad_other_msg";

    private final String adxDspNameKey = "mmkv_key_user_escape_ad_adx_dsp_name";

    /**
     * Listeners are notified only on 5 s ticks. resetState clears callback5sListener but keeps the
     * other two, so setCallback5sListener must be called after startTracking or the listener is
     * dropped.
     */
    private OnCloseAdClickAndTimeoutListener closeAdClickTimeoutListener;

    private OnCallback5sListener callback5sListener;
    private OnCloseAdTimeoutListener closeAdTimeoutListener;
    /**
     * Handles for the two repeating tasks; cancelTimer cancels whichever is set, and the 1 s task
     * also cancels itself through tickTask.
     */
    private ScheduledFuture mainTask;
    private ScheduledFuture tickTask;

    /**
     * 总展示的时间
     */
    private int totalShowTime = 0;
    /**
     * 点击链接次数
     */
    private int clickCount = 0;
    /**
     * 广告场景id
     */
    private String sceneId = "";
    /**
     * 其他信息
     */
    private String otherMsg = "";

    /**
     * Set by stop so that a tick that still runs after cancellation returns without writing;
     * startTracking clears it again.
     */
    private boolean stopped = false;
    /**
     * Counts 1 s ticks toward maxTicks and is reset to 0 by resetState.
     */
    private int tickCount = 0;
    private MMKV kvStore;

    /**
     * kvStore is fetched once here and used for writes, while clearStoredValues and the getters
     * fetch the MMKV instance again on each call.
     */
    public EscapeAdTimer() {
        kvStore = AdQVSPUtils.getInstance().getMMKV();
    }

    /**
     * Removes every key a tick writes, so after a reset getTotalTime returns -1 and the other
     * getters return their defaults until the next tick.
     */
    private void clearStoredValues() {
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(totalTimeKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(adNetworkKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(adTypeKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(adRevenueKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(adClicksKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(adIdKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(seriesIdKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(realTotalTimeKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(diffTotalTimeKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(goBackgroundCountKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(extraPlatformKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(unitIdKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(createIdKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(createReviewIdKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(sceneIdKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(otherMsgKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(adxDspNameKey);
        AdQVSPUtils.getInstance().getMMKV().removeValueForKey(createTimeKey);
    }

    private void cancelTimer() {
        if (mainTask != null) {
            mainTask.cancel(true); // pass true to allow interruption of the running task
        }
        if (tickTask != null) {
            // The 1 s task is cancelled without interruption, so a run in progress finishes.
            tickTask.cancel(false);
        }
    }

    /**
     * 主计时定时器
     * @param config 广告模型
     */
    private void onMainTick(AdqWAdConfig config) {
        // Large step with reporting; this is the only path that notifies listeners.
        advanceProgress(config, true, true);
        if (L.isEnable) {
            L.d("startEscapeAdShow: 步进=5000");
        }
    }

    /**
     * 时间步进, 更新进度
     * @param config 广告模型
     * @param reportClick 是否上报
     * @param largeStep 是否大步进
     */
    private void advanceProgress(AdqWAdConfig config, boolean reportClick, boolean largeStep) {
        if(stopped) return;
        // Example: 1 s ticks give 1000, 2000, 3000, 4000. The first 5 s tick sees 4000 < 5000,
        // resets to 0 and stores 5000, and later 5 s ticks give 10000, 15000.
        if (largeStep) {
            if (totalShowTime < 5000) totalShowTime = 0;
            totalShowTime += 5000;
        } else {
            // If a 1 s step comes after the total has reached 5000 or more, the count restarts, so
            // 5000 becomes 1000.
            if (totalShowTime >= 5000) totalShowTime = 0;
            totalShowTime += 1000;
        }

        // The total is stored even without a config; the ad details below are written only when
        // config is non-null.
        kvStore.putLong(totalTimeKey, totalShowTime);

        if (config != null) {
            kvStore.putString(adNetworkKey, config.networkName);
            kvStore.putString(adTypeKey, config.adType.name());
            kvStore.putString(adRevenueKey, String.valueOf(config.adRevenue));

            // clickCount comes from addClick; getAdClicks reflects it only after a tick writes it
            // here.
            kvStore.putInt(adClicksKey, clickCount);
            kvStore.putString(adIdKey, AdQVSPUtils.getInstance().getsAdId());
            kvStore.putString(seriesIdKey, AdQVSPUtils.getInstance().getsAdSeriesId());
            kvStore.putLong(realTotalTimeKey, AdTimeManager.getInstance().getAdRealShowDuration());
            kvStore.putLong(diffTotalTimeKey, AdTimeManager.getInstance().getDiffTime());

            kvStore.putInt(goBackgroundCountKey, AdTimeManager.getInstance().getGoBackgroundCount());
            kvStore.putString(extraPlatformKey, AdTimeManager.getInstance().getSAdExtraPlatform());
            kvStore.putString(unitIdKey, config.adUnitId);
            kvStore.putString(createIdKey, config.adCreateId);
            kvStore.putString(createReviewIdKey, config.adCreateReviewId);

            kvStore.putString(sceneIdKey, this.sceneId);
            kvStore.putString(otherMsgKey, this.otherMsg);
            kvStore.putString(adxDspNameKey, config.adxDspName);
            kvStore.putLong(createTimeKey, AdTimeManager.getInstance().getCreateTime());
        }

        // Each listener has its own try, so an exception in one is logged and the others are still
        // called.
        if (reportClick) {
            try {
                if (closeAdClickTimeoutListener != null) {
                    closeAdClickTimeoutListener.onCurrentAdShowTime(totalShowTime);
                }
            } catch (Exception e) {
                L.e("startEscapeAdShow: onCloseAdClickAndTimeoutListener->" + e.getMessage());
            }

            try {
                if (closeAdTimeoutListener != null) {
                    closeAdTimeoutListener.onCurrentAdShowTime(totalShowTime);
                }
            } catch (Exception e) {
                L.e("startEscapeAdShow: onCloseAdTimeoutListener->" + e.getMessage());
            }

            try {
                if (callback5sListener != null) {
                    callback5sListener.onEvent(totalShowTime);
                }
            } catch (Exception e) {
                L.e("startEscapeAdShow: onCallback5sListener->" + e.getMessage());
            }
        }
        L.d("startEscapeAdShow adShowTotalTime=" + totalShowTime);
    }

    /**
     * 1秒步进定时器
     * @param config 广告模型
     */
    private void onOneSecondTick(AdqWAdConfig config) {
        // 1 s steps never notify listeners.
        advanceProgress(config, false,false);
        tickCount++;
        // With maxTicks 4 the task runs at 1, 2, 3 and 4 s and then cancels itself, before the
        // first 5 s tick.
        if (tickCount >= maxTicks) {
            tickTask.cancel(false);
        }
        if (L.isEnable) {
            L.d("startEscapeAdShow: 步进=1000");
        }
    }

    public long getTotalTime() {
        // -1 means no total has been stored since the last clear, which sets it apart from a real
        // value.
        return AdQVSPUtils.getInstance().getMMKV().getLong(totalTimeKey, -1);
    }

    public String getAdType() {
        return AdQVSPUtils.getInstance().getMMKV().getString(adTypeKey, "");
    }

    public String getAdUnitId() {
        return AdQVSPUtils.getInstance().getMMKV().getString(unitIdKey, "");
    }

    public String getSeriesId() {
        return AdQVSPUtils.getInstance().getMMKV().getString(seriesIdKey, "");
    }


    /**
     * Only the in-memory counter changes; the stored count follows on the next tick with a config.
     */
    public void addClick() {
        clickCount++;
    }


    /**
     * resetState(true) clears storage on the thread pool, so the keys may still be readable
     * briefly after stop returns. stopped is set afterwards because resetState sets it to false.
     */
    public void stop() {
        resetState(true);
        stopped = true;
    }

    public void setOtherMsg(String otherMsg) {
        this.otherMsg = otherMsg;
    }

    /**
     * In-memory count, current at once, unlike getAdClicks, which reads the last stored value.
     */
    public int getClickCount() {
        return clickCount;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getAdxDspName() {
        return AdQVSPUtils.getInstance().getMMKV().getString(this.adxDspNameKey, "");
    }


    /**
     * 开始监听广告
     * 1. 5秒主计时器, 负责5秒步进
     * 2. 1秒步进定时器, 负责前几秒的1秒步进
     * @param config 广告信息
     */
    public void startTracking(AdqWAdConfig config) {
        // Clearing runs synchronously here, so it finishes before the new tasks can write; an
        // asynchronous clear could erase values that the first ticks store.
        resetState(false);
        try {
            if (L.isEnable) {
                L.d("startEscapeAdShow: 开始统计");
            }

            // First run after 5000 ms, then every 5000 ms, each run reading the same config.
            mainTask = ThreadPoolHelper.getInstance().scheduleRepeating(
                    () -> this.onMainTick(config),
                    5000,
                    5000,
                    TimeUnit.MILLISECONDS
            );

            // Separate try: if scheduling the 1 s task fails, the 5 s task already scheduled keeps
            // running.
            try {
                // 小回掉 5秒之前
                tickTask = ThreadPoolHelper.getInstance().scheduleRepeating(
                        () -> this.onOneSecondTick(config),
                        1000,
                        1000,
                        TimeUnit.MILLISECONDS
                );
            } catch (Exception e) {
                L.d("startEscapeAdShow: 开始统计——中断线程");
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAdClicks() {
        return AdQVSPUtils.getInstance().getMMKV().getInt(adClicksKey, 0);
    }

    public String getCreateId() {
        return AdQVSPUtils.getInstance().getMMKV().getString(createIdKey, "");
    }

    public String getCreateReviewId() {
        return AdQVSPUtils.getInstance().getMMKV().getString(createReviewIdKey, "");
    }

    public long getCreateTime2() {
        return AdQVSPUtils.getInstance().getMMKV().getLong(createTimeKey, 0l);
    }

    public long getDiffTotalTime() {
        return AdQVSPUtils.getInstance().getMMKV().getLong(diffTotalTimeKey, 0l);

    }

    public String getExtraPlatform() {
        return AdQVSPUtils.getInstance().getMMKV().getString(extraPlatformKey, "");
    }

    public int getGoBackgroundCount2() {
        return AdQVSPUtils.getInstance().getMMKV().getInt(goBackgroundCountKey, 0);
    }

    public String getAdId() {
        return AdQVSPUtils.getInstance().getMMKV().getString(adIdKey, "");
    }

    public String getNetwork() {
        return AdQVSPUtils.getInstance().getMMKV().getString(adNetworkKey, "");
    }

    public String getOtherMsg() {
        return AdQVSPUtils.getInstance().getMMKV().getString(otherMsgKey, "");
    }

    public long getRealTotalTime() {
        return AdQVSPUtils.getInstance().getMMKV().getLong(realTotalTimeKey, 0l);
    }

    public String getRevenue() {
        return AdQVSPUtils.getInstance().getMMKV().getString(adRevenueKey, "");
    }

    public String getSceneId() {
        return AdQVSPUtils.getInstance().getMMKV().getString(sceneIdKey, "");
    }

    public void setCloseAdClickTimeoutListener(OnCloseAdClickAndTimeoutListener listener) {
        this.closeAdClickTimeoutListener = listener;
    }

    /**
     * isCancelTask selects asynchronous clearing for stop and synchronous clearing for
     * startTracking. Only callback5sListener is dropped; the other listeners survive a reset.
     */
    private void resetState(boolean isCancelTask) {
        try {
            cancelTimer();
            if (isCancelTask) {
                ThreadPoolHelper.getInstance().execute(() -> EscapeAdTimer.this.clearStoredValues());
            } else {
                this.clearStoredValues();
            }
            this.totalShowTime = 0;
            this.clickCount = 0;
            this.tickCount = 0;
            this.stopped = false;
            this.callback5sListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCloseAdTimeoutListener(OnCloseAdTimeoutListener listener) {
        this.closeAdTimeoutListener = listener;
    }

    public void setCallback5sListener(OnCallback5sListener listener) {
        this.callback5sListener = listener;
    }
}
