/*
 * Keeps one set of percent, ratio and count for the insert block and one for the reward block in
 * static fields. The values come from the extra_show_ad_cloud_100007 object of an ad-unit config
 * and are read through getters. parseShowAdCloud updates only the fields whose keys are present,
 * so a later config that omits a key keeps the earlier value. Nothing here resets the fields to 0
 * after class load. Negative values are clamped to 0 when parsed and again when read.
 */
package com.zaldetec.juggle.common.utils;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public abstract class ExtraShowAdCloudHelper {
    // 保存参数值
    private static volatile double insertPercent = 0; // 插屏百分比
    private static volatile double insertRatio = 0; // 插屏比例
    private static volatile double insertCount = 0; // 插屏count
    
    private static volatile double rewardPercent = 0; // 激励百分比
    private static volatile double rewardRatio = 0; // 激励比例
    private static volatile double rewardCount = 0; // 激励count

    /**
     * The fields are volatile and read without the parse lock, so a getter running during a parse
     * may see some fields of a block updated and others not. Each getter returns at least 0.
     */
    public static double getInsertCount() {
        return Math.max(0, insertCount);
    }

    public static double getInsertPercent() {
        return Math.max(0, insertPercent);
    }

    public static double getInsertRatio() {
        return Math.max(0, insertRatio);
    }

    public static double getRewardCount() {
        return Math.max(0, rewardCount);
    }

    public static double getRewardPercent() {
        return Math.max(0, rewardPercent);
    }

    public static double getRewardRatio() {
        return Math.max(0, rewardRatio);
    }

    /**
     * 解析 extra_show_ad_cloud_100007 的参数配置
     * 
     * @param adUnitConfig 广告配置对象
     */
    public static synchronized void parseShowAdCloud(JSONObject adUnitConfig) {
        // Synchronized, so two parses cannot interleave their writes. A null config, or one
        // without the extra_show_ad_cloud_100007 object, leaves all six fields unchanged.
        try {
            if (adUnitConfig == null) {
                return;
            }
            
            // 获取 extra_show_ad_cloud_100007 配置
            JSONObject extraShowAdCloud = adUnitConfig.optJSONObject("extra_show_ad_cloud_100007");
            if (extraShowAdCloud == null) {
                return;
            }
            
            // 解析insert参数（插屏广告）
            if (extraShowAdCloud.has("insert")) {
                // An insert key whose value is not an object is ignored, leaving the insert fields
                // as they were.
                JSONObject insertConfig = extraShowAdCloud.optJSONObject("insert");
                if (insertConfig != null) {
                    // 解析percent
                    if (insertConfig.has("percent")) {
                        // Each key gets its own try, so a failure on one value still lets the rest
                        // of the block be parsed.
                        try {
                            // optDouble returns the fallback 0 for a value that is not a number,
                            // so "percent": "abc" sets insertPercent to 0. A value of -0.5 is
                            // clamped to 0, while 0.3 is stored as is.
                            insertPercent = Math.max(0, insertConfig.optDouble("percent", 0));
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 插屏percent: ").append(insertPercent);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraShowAdCloudHelper", "parseShowAdCloud");
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 插屏percent解析异常: ").append(e.getMessage());
                        }
                    }
                    
                    // 解析ratio
                    if (insertConfig.has("ratio")) {
                        try {
                            insertRatio = Math.max(0, insertConfig.optDouble("ratio", 0));
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 插屏ratio: ").append(insertRatio);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraShowAdCloudHelper", "parseShowAdCloud");
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 插屏ratio解析异常: ").append(e.getMessage());
                        }
                    }
                    
                    // 解析count
                    if (insertConfig.has("count")) {
                        try {
                            // Count is kept as a double like the other fields, so a value such as
                            // 2.5 is stored unrounded.
                            insertCount = Math.max(0, insertConfig.optDouble("count", 0));
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 插屏count: ").append(insertCount);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraShowAdCloudHelper", "parseShowAdCloud");
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 插屏count解析异常: ").append(e.getMessage());
                        }
                    }
                    
                    // Logs the whole block after its keys are read, including values kept from an
                    // earlier parse.
                    if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 插屏配置完成: percent=").append(insertPercent).append(", ratio=").append(insertRatio).append(", count=").append(insertCount);
                }
            }
            
            // 解析reward参数（激励广告）
            if (extraShowAdCloud.has("reward")) {
                // The reward block follows the same rules as insert and is read independently, so
                // a missing or malformed insert block does not stop it.
                JSONObject rewardConfig = extraShowAdCloud.optJSONObject("reward");
                if (rewardConfig != null) {
                    // 解析percent
                    if (rewardConfig.has("percent")) {
                        try {
                            rewardPercent = Math.max(0, rewardConfig.optDouble("percent", 0));
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 激励percent: ").append(rewardPercent);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraShowAdCloudHelper", "parseShowAdCloud");
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 激励percent解析异常: ").append(e.getMessage());
                        }
                    }
                    
                    // 解析ratio
                    if (rewardConfig.has("ratio")) {
                        try {
                            rewardRatio = Math.max(0, rewardConfig.optDouble("ratio", 0));
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 激励ratio: ").append(rewardRatio);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraShowAdCloudHelper", "parseShowAdCloud");
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 激励ratio解析异常: ").append(e.getMessage());
                        }
                    }
                    
                    // 解析count
                    if (rewardConfig.has("count")) {
                        try {
                            rewardCount = Math.max(0, rewardConfig.optDouble("count", 0));
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 激励count: ").append(rewardCount);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraShowAdCloudHelper", "parseShowAdCloud");
                            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 激励count解析异常: ").append(e.getMessage());
                        }
                    }
                    
                    if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 激励配置完成: percent=").append(rewardPercent).append(", ratio=").append(rewardRatio).append(", count=").append(rewardCount);
                }
            }
        } catch (Exception e) {
            // Catches failures outside the per-key tries. Fields written before the failure keep
            // their new values.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraShowAdCloudHelper", "parseShowAdCloud");
            if (DebugFlags.verboseLogging) new StringBuilder().append("parseShowAdCloud - 解析异常: ").append(e.getMessage());
        }
    }

}
