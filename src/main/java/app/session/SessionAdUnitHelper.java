/*
 * Chooses a banner ad unit from recent per-session history of either banner show counts or game
 * time. parseBannerConfig loads the base key, the session window, the base type and a range
 * object. During a session, show counts accumulate in memory. saveCurrentSessionData appends or
 * updates the current session's value in an MMKV-backed JSON list that is trimmed to a configured
 * size. getAdUnit then takes the last entry or the maximum of the last N entries, maps it to an
 * ad_unit through RangeParser, and drops the oldest stored entry. All static state is shared
 * process-wide, and failures are reported and yield an empty string.
 */
package app.session;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.max.helper.RangeParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * 根据用户session数量和游戏时长获取ad_unit的工具类
 */
public abstract class SessionAdUnitHelper {



    /**
     * 配置项：保存最近的session数量
     */
    public static volatile int recentSessionNum = 0;

    /**
     * 当前session的展示次数累计（线程安全的AtomicLong）
     */
    private static final AtomicLong sessionShowCount = new AtomicLong(0);
    
    /**
     * 标记当前session是否已经记录
     */
    private static volatile boolean showCountRecorded = false;
    
    /**
     * 当前session的游戏时长累计（线程安全的AtomicLong）
     */
    private static final AtomicLong sessionGameTime = new AtomicLong(0);
    
    /**
     * 标记当前session是否已经记录游戏时长
     */
    private static volatile boolean gameTimeRecorded = false;

    /**
     * 累加展示次数
     *
     * @param showCount 展示次数
     */
    public static void accumulateShowCount(long showCount) {
        // Zero and negative amounts are ignored, so the counter only grows. incrementShowCount
        // feeds this method with 1 per call.
        if (showCount > 0) {
            try {
                long oldCount = sessionShowCount.get();
                // addAndGet makes each addition atomic across threads. The separate get before it
                // only feeds the built message, so under contention oldCount may differ from
                // newCount minus showCount.
                long newCount = sessionShowCount.addAndGet(showCount);
                new StringBuilder()
                        .append("累加展示次数: ")
                        .append("累加前=").append(oldCount)
                        .append(", 累加count=").append(showCount)
                        .append(", 累加后=").append(newCount)
                        .append(", ThreadId=").append(Thread.currentThread().getId());
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "accumulateSessionShowCount");
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("累加展示次数异常: ")
                            .append(e.getMessage());
                }
            }
        }
    }

    /**
     * 获取banner广告单元ID
     *
     * @param baBaseAbeach 需与配置中的ba_base_abeach一致
     * @return adunit
     */
    public static String getAdUnit(String baBaseAbeach) {
        // Any exception below is reported and turned into an empty result, so this method does not
        // throw from its own body.
        try {
            // 检查是否已解析到ba_base_abeach配置
            if (!StringUtils.isNotEmpty(bannerBaseKey)) {
                if (DebugFlags.verboseLogging) {
                }
                // Before a usable base key is set, lookup skips the key match and the history and
                // maps 0 through the range object. With no range object, this also yields an empty
                // string.
                return getDefaultAdUnit(0.0);
            }

            String bannerAbeach = bannerBaseKey;
            // A set key that differs from the caller's value, including a null argument, yields an
            // empty string without reading or consuming any history.
            if (!bannerAbeach.equals(baBaseAbeach)) {
                return "";
            }

            String adUnit = "";
            
            // 根据units_base_type决策使用哪个逻辑
            if ("show_count".equals(unitsBaseType)) {
                // 使用展示次数逻辑
                adUnit = getAdUnitByShowCount();
            } else if ("game_time".equals(unitsBaseType)) {
                // 使用游戏时长逻辑
                adUnit = getAdUnitByGameTime();
            } else {
                // 未知的units_base_type，返回空字符串
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("未知的units_base_type: ")
                            .append(unitsBaseType);
                }
                // An unknown or null base type returns an empty string here, although
                // saveCurrentSessionData saves both lists in that case.
                return "";
            }
            
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("获取到ad_unit: ")
                        .append(adUnit);
            }
            
            return adUnit;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getAdUnitByConfig");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("获取ad_unit异常: ")
                        .append(e.getMessage());
            }
            return "";
        }
    }
    
    /**
     * 根据游戏时长逻辑获取ad_unit
     * @return 广告单元ID，如果没有匹配则返回空字符串
     */
    private static String getAdUnitByGameTime() {
        // Each call that reaches a choice consumes history, because after picking a value it
        // removes the oldest stored entry. Example with window 3 and stored [120, 45, 300, 60]:
        // the start index is 1, the maximum of 45, 300 and 60 is 300, the ad unit for 300 is
        // looked up, and the list becomes [45, 300, 60].
        try {
            // 获取session游戏时长列表
            List<Long> sessionGameTimes = getSessionGameTimeList();
            if (sessionGameTimes == null || sessionGameTimes.isEmpty()) {
                if (DebugFlags.verboseLogging) {
                }
                // With no stored history, the range lookup for 0 serves as the fallback. The same
                // value is used when the history is too short.
                return getDefaultAdUnit(0.0);
            }
            
            // 确定要求的session数量（recentSessionNum > 0 才使用它，否则默认为 1）
            int requiredSessionCount = recentSessionNum > 0 ? recentSessionNum : 1;
            
            // Too little history falls back to the lookup for 0 and, unlike the paths below,
            // leaves the stored list untouched. With window 3 and two entries, every call lands
            // here until another session is saved.
            if (sessionGameTimes.size() < requiredSessionCount) {
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("用户session数量不满足要求，当前: ")
                            .append(sessionGameTimes.size())
                            .append(", 要求: ")
                            .append(requiredSessionCount)
                            .append("，返回默认adunit");
                }
                return getDefaultAdUnit(0.0);
            }
            
            String adUnit;
            
            // 如果 recentSessionNum == 1，只使用上一个session的游戏时长
            if (requiredSessionCount == 1) {
                // 单session模式：使用上一个session的游戏时长
                long idLastSessionGameTime = sessionGameTimes.get(sessionGameTimes.size() - 1);
                
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("单session模式-游戏时长，上个session时长: ")
                            .append(idLastSessionGameTime)
                            .append("秒");
                }
                
                // The long is widened to double for the range lookup. With [30, 90], this looks up
                // 90.
                adUnit = getDefaultAdUnit(idLastSessionGameTime);
            } else {
                // 多session模式：取最大游戏时长
                // 取最近requiredSessionCount个session中的最大游戏时长
                long maxRecentGameTime = 0;
                // Because size is at least the window here, this equals size minus window, so the
                // loop covers exactly the newest window entries.
                int startIndex = Math.max(0, sessionGameTimes.size() - requiredSessionCount);
                for (int i = startIndex; i < sessionGameTimes.size(); i++) {
                    Long gameTime = sessionGameTimes.get(i);
                    // The running maximum starts at 0, so a window holding only zero or negative
                    // values looks up 0.
                    if (gameTime != null && gameTime > maxRecentGameTime) {
                        maxRecentGameTime = gameTime;
                    }
                }
                
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("多session模式-游戏时长，近")
                            .append(requiredSessionCount)
                            .append("次session中最大时长: ")
                            .append(maxRecentGameTime)
                            .append("秒");
                }
                
                adUnit = getDefaultAdUnit(maxRecentGameTime);
            }
            
            // 执行替换策略：移除已用的第一个session游戏时长数据
            removeFirstSessionGameTime();
            
            // The ad unit is returned even if removing the entry failed, because that helper
            // reports its own exceptions.
            return adUnit;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getAdUnitByGameTime");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("根据游戏时长获取ad_unit异常: ")
                        .append(e.getMessage());
            }
            return "";
        }
    }
    
    /**
     * 根据展示次数逻辑获取ad_unit
     * @return 广告单元ID，如果没有匹配则返回空字符串
     */
    private static String getAdUnitByShowCount() {
        // Mirrors the game-time path on the show-count list, with its own window check and
        // oldest-entry removal. Example with window 2 and stored [4, 7, 2]: the start index is 1,
        // the maximum of 7 and 2 is 7, and the stored list becomes [7, 2]. The next call, with
        // size 2, starts at index 0, picks 7 again and leaves [2]. A third call has too little
        // history and falls back to 0.
        try {
            // 获取session展示次数列表
            List<Long> sessionShowCounts = getSessionShowCountList();
            if (sessionShowCounts == null || sessionShowCounts.isEmpty()) {
                if (DebugFlags.verboseLogging) {
                }
                return getDefaultAdUnit(0.0);
            }
            
            // 确定要求的session数量（recentSessionNum > 0 才使用它，否则默认为 1）
            int requiredSessionCount = recentSessionNum > 0 ? recentSessionNum : 1;
            
            if (sessionShowCounts.size() < requiredSessionCount) {
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("用户session数量不满足要求，当前: ")
                            .append(sessionShowCounts.size())
                            .append(", 要求: ")
                            .append(requiredSessionCount)
                            .append("，返回默认adunit");
                }
                // With fewer stored sessions than the window, the fallback lookup runs and no
                // entry is removed.
                return getDefaultAdUnit(0.0);
            }
            
            String adUnit;
            
            // 如果 recentSessionNum == 1，只使用上一个session的展示次数
            if (requiredSessionCount == 1) {
                // 单session模式：使用上一个session的展示次数
                long lastSessionShowCount = sessionShowCounts.get(sessionShowCounts.size() - 1);
                
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("单session模式-展示次数，上个session展示次数: ")
                            .append(lastSessionShowCount);
                }
                
                // With [3, 6] and window 1, this looks up 6 and the removal leaves [6]. The next
                // call looks up 6 again and leaves an empty list, after which the lookup for 0 is
                // used.
                adUnit = getDefaultAdUnit(lastSessionShowCount);
            } else {
                // 多session模式：取最大展示次数
                // 取最近requiredSessionCount个session中的最大展示次数
                long maxRecentShowCount = 0;
                int startIndex = Math.max(0, sessionShowCounts.size() - requiredSessionCount);
                for (int i = startIndex; i < sessionShowCounts.size(); i++) {
                    Long showCount = sessionShowCounts.get(i);
                    if (showCount != null && showCount > maxRecentShowCount) {
                        maxRecentShowCount = showCount;
                    }
                }
                
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("多session模式-展示次数，近")
                            .append(requiredSessionCount)
                            .append("次session中最大展示次数: ")
                            .append(maxRecentShowCount);
                }
                
                adUnit = getDefaultAdUnit(maxRecentShowCount);
            }
            
            // 执行替换策略：移除已用的第一个session展示次数数据
            removeFirstSessionShowCount();
            
            return adUnit;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getAdUnitByShowCount");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("根据展示次数获取ad_unit异常: ")
                        .append(e.getMessage());
            }
            return "";
        }
    }
    /**
     * 获取Banner广告单元ID（带容错处理）
     *
     * @param key 广告类型标识
     * @return 广告单元ID或空字符串
     */
    public static String getBannerAdUnit(String key) {
        // Turns a null result from getAdUnit into the empty string and catches anything getAdUnit
        // lets escape, so callers receive a non-null string in every case.
        String strExceptionAdUnit = "";
        try {
            String adUnit = getAdUnit(key);
            return adUnit != null ? adUnit : strExceptionAdUnit;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getBannerAdUnit");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("获取Banner ad_unit异常: ")
                        .append(e.getMessage());
            }
            return strExceptionAdUnit;
        }
    }
    
    /**
     * 根据最大session游戏时长（或者session展示次数）从区间配置中获取ad_unit
     * @param maxSessionGameTime 最大session游戏时长（或者展示次数）
     * @return 广告单元ID，如果没有匹配则返回空字符串
     */
    /**
     * 多单元相关配置--开始
     */

    public static volatile String bannerBaseKey;
    /**
     * Range object taken from in_session_base_type_rangly. It is null until a config containing
     * that key is parsed, and while it is null every range lookup yields the empty string.
     */
    private static volatile JSONObject inSessionTypeRange = null;
    /**
     * Compared against show_count and game_time. parseBannerConfig defaults it to show_count when
     * the key is absent, but it stays null before any config is parsed.
     */
    public static volatile String unitsBaseType;

    /**
     * Parses the range object into a fresh RangeParser on every call, so a newly parsed
     * inSessionTypeRange takes effect on the next lookup. The result is the empty string when no
     * bean matches, the bean has no ad_unit key, or parsing throws.
     */
    private static String getDefaultAdUnit(double maxSessionGameTime) {
        try {
            if (inSessionTypeRange != null) {
                // 获取区间配置
                RangeParser rangeParser = new RangeParser();

                rangeParser.parseRangeData("GameSessionHelper", inSessionTypeRange);
                RangeParser.RangeBean rangeBean = rangeParser.findRangeBean(maxSessionGameTime);
                if (rangeBean != null && rangeBean.jsonObject != null) {
                    if (rangeBean.jsonObject.has("ad_unit")) {
                        String adUnit = rangeBean.jsonObject.optString("ad_unit", "");
                        if (DebugFlags.verboseLogging) {
                          new StringBuilder()
                                    .append("根据key: ")
                                    .append(maxSessionGameTime)
                                    .append("拿到的云控配置 banner adunit: ")
                                    .append(adUnit);
                        }
                        return adUnit;
                    }
                }
                if (DebugFlags.verboseLogging) {
                }
            }
            
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getDefaultAdUnitRange");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("获取区间ad_unit异常: ")
                        .append(e.getMessage());
            }
        }
        return "";
    }

    /**
     * Reads settings only from extra.extra_banner_multi_units. A null argument or a config without
     * that object leaves every current value as it was. Within the object, ba_base_abeach defaults
     * to the empty string, recent_session_num to 1 and units_base_type to show_count, and both
     * stored list sizes are set from recent_session_num.
     */
    public static void parseBannerConfig(JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }
            
            if (jsonObject.has("extra")) {
                // optJSONObject returns null for a value that is not an object, so such a value is
                // handled like an absent key.
                JSONObject extraObj = jsonObject.optJSONObject("extra");
                if (extraObj != null) {
                    if (extraObj.has("extra_banner_multi_units")) {
                        JSONObject extraBannerMultiUnitsInfoJson = extraObj.optJSONObject("extra_banner_multi_units");
                        if (extraBannerMultiUnitsInfoJson != null) {
                            // 解析多单元配置参数
                            bannerBaseKey = extraBannerMultiUnitsInfoJson.optString("ba_base_abeach", "");
                            // A zero or negative value is kept here but rejected by both setters
                            // below. The stored list sizes therefore keep their earlier value or
                            // the default of 3, while lookups use a window of one.
                            recentSessionNum = extraBannerMultiUnitsInfoJson.optInt("recent_session_num", 1);
                            unitsBaseType = extraBannerMultiUnitsInfoJson.optString("units_base_type", "show_count");

                            // 初始化session列表的最大数量（游戏时长和展示次数独立配置）
                            setMaxSessionGameTimeCount(recentSessionNum);
                            setMaxSessionShowCount(recentSessionNum);
                            // If the key is absent, the previously parsed range object is kept,
                            // not cleared.
                            if(extraBannerMultiUnitsInfoJson.has("in_session_base_type_rangly")){
                                inSessionTypeRange = extraBannerMultiUnitsInfoJson.optJSONObject("in_session_base_type_rangly");
                            }

                            if (DebugFlags.verboseLogging) {
                              new StringBuilder()
                                        .append("解析Banner多单元配置成功: ")
                                        .append(",baBaseAbeach: ").append(bannerBaseKey)
                                        .append(",recentSessionNum: ").append(recentSessionNum)
                                        .append(",unitsBaseType:").append(unitsBaseType)
                                        .append(",typeRang: ").append(inSessionTypeRange)
                                        ;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "parseBannerMultiUnitsConfig");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("解析Banner多单元配置异常: ")
                        .append(e.getMessage());
            }
        }
    }

    /**
     * 多单元相关配置--结束
     */

    
    /**
     * 移除第一个session游戏时长数据（用于替换策略）
     */
    private static void removeFirstSessionGameTime() {
        // Reads the stored list afresh, drops index 0 and writes the list back under the same key.
        // An empty list is left as it is. Clearing gameTimeRecorded makes the next
        // saveCurrentSessionGameTime append a new entry instead of overwriting the last one, which
        // may belong to an earlier session.
        try {
            List<Long> sessionGameTimes = getSessionGameTimeList();
            if (sessionGameTimes == null || sessionGameTimes.isEmpty()) {
                return;
            }
            
            // 移除第一个（最旧的）session游戏时长
            sessionGameTimes.remove(0);
            
            // 重置游戏时长记录标记
            gameTimeRecorded = false;
            
            // 保存到mmkv
            JSONArray jsonArray = new JSONArray(sessionGameTimes);
            // The key is rebuilt from getThresholdValue exactly as in getSessionGameTimeList, so
            // both address the same list while that value is unchanged.
            String timeStamp = "" + VSPUtils.getInstance().getThresholdValue();
            String key = KEY_SESSION_GAME_TIME_LIST + timeStamp;
            VSPUtils.getInstance().getMmkv().putString(key, jsonArray.toString());
            
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("已移除第一个session游戏时长数据，剩余: ")
                        .append(sessionGameTimes.size())
                        .append("条");
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "removeFirstSessionGameTime");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("移除第一个session游戏时长数据异常: ")
                        .append(e.getMessage());
            }
        }
    }
    
    /**
     * 移除第一个session展示次数数据（用于替换策略）
     */
    private static void removeFirstSessionShowCount() {
        // Show-count counterpart of the game-time removal. Example: stored [7, 2, 5] becomes [2,
        // 5]. Because the flag is cleared, a later save with count 9 gives [2, 5, 9]. If the flag
        // stayed set, the save would overwrite the last entry and give [2, 9].
        try {
            List<Long> sessionShowCounts = getSessionShowCountList();
            if (sessionShowCounts == null || sessionShowCounts.isEmpty()) {
                return;
            }
            
            // 移除第一个（最旧的）session展示次数
            sessionShowCounts.remove(0);
            
            // 重置展示次数记录标记
            showCountRecorded = false;
            
            // 保存到mmkv
            JSONArray jsonArray = new JSONArray(sessionShowCounts);
            String timeStamp = "" + VSPUtils.getInstance().getThresholdValue();
            String key = KEY_SESSION_SHOW_COUNT_LIST + timeStamp;
            VSPUtils.getInstance().getMmkv().putString(key, jsonArray.toString());
            
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("已移除第一个session展示次数数据，剩余: ")
                        .append(sessionShowCounts.size())
                        .append("条");
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "removeFirstSessionShowCount");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("移除第一个session展示次数数据异常: ")
                        .append(e.getMessage());
            }
        }
    }

    // 存储键名常量（独立存储）
    private static final String KEY_MAX_SESSION_GAME_TIME_COUNT = "key_max_session_game_time_count";
    /**
     * Separate MMKV key from the game-time limit. parseBannerConfig writes both limits from
     * recent_session_num.
     */
    private static final String KEY_MAX_SESSION_SHOW_COUNT = "key_max_session_show_count";

    /**
     * 统一保存session数据（根据 unitsBaseType 决定保存展示次数、游戏时长或两者）
     */
    public static void saveCurrentSessionData() {
        // Saves only the list matching unitsBaseType. Any other value, including null before a
        // config is parsed, saves both lists.
        try {
            if ("show_count".equals(unitsBaseType)) {
                saveCurrentSessionShowCount();
            } else if ("game_time".equals(unitsBaseType)) {
                saveCurrentSessionGameTime();
            } else {
                saveCurrentSessionShowCount();
                saveCurrentSessionGameTime();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("未知的units_base_type: ")
                            .append(unitsBaseType)
                            .append(", 保存所有数据");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "saveCurrentSessionData");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("统一保存session数据异常: ")
                        .append(e.getMessage());
            }
        }
    }

    /**
     * 获取最大session游戏时长存储数量
     * @return 最大存储数量，默认为3次
     */
    public static int getMaxSessionGameTimeCount() {
        // Falls back to 3 both when the key was never written and when the MMKV read throws.
        try {
            return VSPUtils.getInstance().getMmkv().getInt(KEY_MAX_SESSION_GAME_TIME_COUNT, 3);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getMaxSessionGameTimeCount");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("获取最大存储session数量（游戏时长）异常: ").append(e.getMessage());
            }
            return 3;
        }
    }

    /**
     * 设置最大session游戏时长存储数量
     * @param maxCount 最大存储数量
     */
    public static void setMaxSessionGameTimeCount(int maxCount) {
        // Non-positive limits are ignored, so this method never stores a limit below 1.
        if (maxCount > 0) {
            try {
                VSPUtils.getInstance().getMmkv().putInt(KEY_MAX_SESSION_GAME_TIME_COUNT, maxCount);
                if (DebugFlags.verboseLogging) {
                  new StringBuilder().append("设置最大存储session数量（游戏时长）: ").append(maxCount);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "setMaxSessionGameTimeCount");
                if (DebugFlags.verboseLogging) {
                  new StringBuilder().append("设置最大存储session数量（游戏时长）异常: ").append(e.getMessage());
                }
            }
        }
    }

    /**
     * 获取最大session展示次数存储数量
     * @return 最大存储数量，默认为3次
     */
    public static int getMaxSessionShowCount() {
        // Uses the same default of 3 as the game-time limit, read from its own key.
        try {
            return VSPUtils.getInstance().getMmkv().getInt(KEY_MAX_SESSION_SHOW_COUNT, 3);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getMaxSessionShowCount");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("获取最大存储session数量异常: ").append(e.getMessage());
            }
            return 3;
        }
    }
    
    /**
     * 设置最大session展示次数存储数量
     * @param maxCount 最大存储数量
     */
    public static void setMaxSessionShowCount(int maxCount) {
        if (maxCount > 0) {
            try {
                VSPUtils.getInstance().getMmkv().putInt(KEY_MAX_SESSION_SHOW_COUNT, maxCount);
                if (DebugFlags.verboseLogging) {
                  new StringBuilder().append("设置最大存储session数量（展示次数）: ").append(maxCount);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "setMaxSessionShowCount");
                if (DebugFlags.verboseLogging) {
                  new StringBuilder().append("设置最大存储session数量异常: ").append(e.getMessage());
                }
            }
        }
    }

    /**
     * 获取session游戏时长列表（秒）
     * @return session游戏时长列表
     */
    public static List<Long> getSessionGameTimeList() {
        // Returns a new mutable ArrayList on every path and never null, so callers may edit it
        // freely. Edits persist only when the list is written back.
        List<Long> sessionGameTimes = new ArrayList<>();
        try {
            // The storage key is the list constant followed by VSPUtils' threshold value, so a
            // different value reads a different list. A missing or empty entry gives an empty
            // list.
            String timeStamp = "" + VSPUtils.getInstance().getThresholdValue();
            String key = KEY_SESSION_GAME_TIME_LIST + timeStamp;
            String jsonStr = VSPUtils.getInstance().getMmkv().getString(key, "");
            if (TextUtils.isEmpty(jsonStr)) {
                return sessionGameTimes;
            }
            
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that are not numbers become 0. If the stored text is not a JSON array,
                // the exception is reported and the list is returned empty.
                long gameTime = jsonArray.optLong(i, 0);
                sessionGameTimes.add(gameTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "getSessionGameTimeList");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("获取session游戏时长列表异常: ")
                        .append(e.getMessage());
            }
        }
        return sessionGameTimes;
    }
    
    /**
     * 记录展示次数 +1
     */
    public static void incrementShowCount() {
        // Each call adds exactly one to the in-memory count. Nothing is persisted until
        // saveCurrentSessionShowCount runs.
        accumulateShowCount(1);
    }
    
    /**
     * 保存当前session的游戏时长（秒）
     * 如果当前session已经记录过，则更新最后一个记录；否则添加新记录
     */
    public static void saveCurrentSessionGameTime() {
        // Reads the in-memory total for the session, and a total of 0 or less saves nothing. The
        // first save after class load or after an oldest-entry removal appends; later saves
        // overwrite the last entry. The list is then trimmed from the oldest side to the stored
        // limit and written back.
        try {
            long currentSessionGameTimeSeconds = sessionGameTime.get();
            
            if (currentSessionGameTimeSeconds <= 0) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }
            
            List<Long> sessionGameTimes = getSessionGameTimeList();
            
            // 如果当前session已经记录过，则更新最后一个记录（最新session数据）
            if (gameTimeRecorded && !sessionGameTimes.isEmpty()) {
                sessionGameTimes.set(sessionGameTimes.size() - 1, currentSessionGameTimeSeconds);
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("更新当前session游戏时长: ")
                            .append(currentSessionGameTimeSeconds);
                }
            } else {
                // 当前session第一次记录，添加新记录
                sessionGameTimes.add(currentSessionGameTimeSeconds);
                gameTimeRecorded = true;
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("添加新session游戏时长: ")
                            .append(currentSessionGameTimeSeconds);
                }
            }
            
            // 根据独立配置的最大存储数量自动裁剪
            int maxCount = getMaxSessionGameTimeCount();
            // Trimming loops, so a lowered limit can drop several entries at once. With limit 3
            // and [4, 7, 2, 5], index 0 is removed once, giving [7, 2, 5].
            while (sessionGameTimes.size() > maxCount) {
                sessionGameTimes.remove(0);
            }
            
            // 保存到mmkv
            JSONArray jsonArray = new JSONArray(sessionGameTimes);
            String timeStamp = "" + VSPUtils.getInstance().getThresholdValue();
            String key = KEY_SESSION_GAME_TIME_LIST + timeStamp;
            VSPUtils.getInstance().getMmkv().putString(key, jsonArray.toString());
            
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("保存session游戏时长成功，当前session时长=")
                        .append(currentSessionGameTimeSeconds)
                        .append(", 列表=")
                        .append(sessionGameTimes);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "saveCurrentSessionGameTime");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("保存session游戏时长异常: ")
                        .append(e.getMessage());
            }
        }
    }
    
    /**
     * 保存当前session的展示次数
     * 如果当前session已经记录过，则更新最后一个记录；否则添加新记录
     */
    public static void saveCurrentSessionShowCount() {
        try {
            long currentSessionShowCount = sessionShowCount.get();
            // A count of 0 means nothing is written and the recorded flag stays as it was.
            if (currentSessionShowCount <= 0) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }
            
            List<Long> sessionShowCounts = getSessionShowCountList();
            
            // 如果当前session已经记录过，则更新最后一个记录（最新session数据）
            if (showCountRecorded && !sessionShowCounts.isEmpty()) {
                // Example: with limit 3, stored [4, 7, 2], the flag clear and count 5, the append
                // gives [4, 7, 2, 5] and the trim gives [7, 2, 5]. A later save with count 9
                // overwrites the last entry, giving [7, 2, 9].
                sessionShowCounts.set(sessionShowCounts.size() - 1, currentSessionShowCount);
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("更新当前session展示次数: ")
                            .append(currentSessionShowCount);
                }
            } else {
                // 当前session第一次记录，添加新记录
                sessionShowCounts.add(currentSessionShowCount);
                showCountRecorded = true;
                if (DebugFlags.verboseLogging) {
                  new StringBuilder()
                            .append("添加新session展示次数: ")
                            .append(currentSessionShowCount);
                }
            }
            
            // 根据独立配置的最大存储数量自动裁剪
            int maxCount = getMaxSessionShowCount();
            // Uses the show-count limit, which is stored apart from the game-time limit.
            while (sessionShowCounts.size() > maxCount) {
                sessionShowCounts.remove(0);
            }
            // 保存到mmkv
            String timeStamp = "" + VSPUtils.getInstance().getThresholdValue();
            String key = KEY_SESSION_SHOW_COUNT_LIST + timeStamp;
            JSONArray jsonArray = new JSONArray(sessionShowCounts);
            VSPUtils.getInstance().getMmkv().putString(key, jsonArray.toString());
            
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("保存session展示次数成功，当前session次数=")
                        .append(currentSessionShowCount)
                        .append(", 列表=")
                        .append(sessionShowCounts);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper", "saveCurrentSessionShowCount");
            if (DebugFlags.verboseLogging) {
              new StringBuilder()
                        .append("保存session展示次数异常: ")
                        .append(e.getMessage());
            }
        }
    }

    /**
     * Show-count counterpart of getSessionGameTimeList. It uses the same key suffix, turns
     * non-numeric entries into 0, and returns an empty list when nothing or invalid JSON is
     * stored.
     */
    public static List<Long> getSessionShowCountList() {
        List<Long> sessionShowCounts = new ArrayList<>();
        try {
            String timeStamp = "" + VSPUtils.getInstance().getThresholdValue();
            String key = KEY_SESSION_SHOW_COUNT_LIST + timeStamp;
            String jsonStr = VSPUtils.getInstance().getMmkv().getString(key, "");
            if (TextUtils.isEmpty(jsonStr)) {
                return sessionShowCounts;
            }

            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                long showCount = jsonArray.optLong(i, 0);
                sessionShowCounts.add(showCount);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/GameSessioTimeAndBannerShowCountHelper",
                    "getSessionShowCountList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("获取session展示次数列表异常: ")
                        .append(e.getMessage());
            }
        }
        return sessionShowCounts;
    }

    /**
     * Base names of the two stored lists. The threshold value is appended to each before use, so
     * these exact strings are never used as keys on their own.
     */
    private static final String KEY_SESSION_SHOW_COUNT_LIST = "key_session_show_count_list";
    private static final String KEY_SESSION_GAME_TIME_LIST = "key_session_game_time_list";

}
