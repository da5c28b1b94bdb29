/*
 * Picks which cached reward or interstitial ad to show, and tracks how often a network whose name
 * contains "applovin" was shown. Each nested state class counts shows in the current session
 * through its save method and writes the applovin share to the persisted store after every show.
 * Its initLastSessionShowRate reads that share back and resets it to 0, so selection works from
 * the previous session's value. Selection gathers up to three caches, sorts them by ecpm (highest
 * first) and overrides only when last session's share exceeds minShowRate. The shared helpers test
 * network names, and every failure is reported and turned into false or null rather than thrown.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import insert.GoogleInsertCache;
import insert.MaxInsertCache;
import insert.MetaInsertCache;
import reward.GoogleRewardCache;
import reward.MaxRewardCache;
import reward.MetaRewardCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告缓存选择帮助类
 * 用于处理激励和插屏广告的缓存选择逻辑
 */
public abstract class AdCacheHelper {
    
    /**
     * 判断网络名称是否为applovin
     */
    public static boolean isApplovinNetwork(String networkName) {
        // Matches without regard to case on a substring, so "AppLovin Bidding" counts; names that
        // fail StringUtils.isNotEmpty give false.
        try {
            if (StringUtils.isNotEmpty(networkName)
                    && networkName.toLowerCase().contains("applovin")) {
                return true;
            }
        } catch (Exception e) {
            // Any exception is reported and the method falls through to false.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100010Helper", "isApplovinChannelNetworkName");
            if (DebugFlags.verboseLogging) {
                String message = "isApplovinChannelNetworkName error: " + e;
            }
        }
        return false;
    }
    
    /**
     * 判断网络名称是否在列表中
     */
    public static boolean isNetworkInList(List<String> networkList, String networkName) {
        try {
            if (networkList != null && !networkList.isEmpty() && StringUtils.isNotEmpty(networkName)) {
                // Only the probe name is lowercased and list entries are compared as stored;
                // setOtherNetworkNames lowercases entries when adding them, so names loaded
                // through it match regardless of case.
                return networkList.contains(networkName.toLowerCase());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100010Helper", "isContainAdmobNetworkNameInList");
            if (DebugFlags.verboseLogging) {
                String message = "isContainAdmobNetworkNameInList error: " + e;
            }
        }
        return false;
    }
    
    /**
     * Find the highest non-applovin network cache
     */
    static AdEcpmInfo selectNonApplovinCache(List<AdEcpmInfo> cacheList) {
        // Expects the list already sorted by ecpm from highest to lowest, since the helper returns
        // the first match rather than searching for a maximum.
        return findHighestNonApplovinCache(cacheList);
    }
    
    /**
     * 找到非applovin网络中ecpm最高的缓存
     */
    private static AdEcpmInfo findHighestNonApplovinCache(List<AdEcpmInfo> cacheList) {
        try {
            if (cacheList == null) return null;
            
            // 由于列表已按ECPM降序排列，第一个非applovin的就是ecpm最高的
            for (AdEcpmInfo cache : cacheList) {
                // The first non-null entry whose name lacks "applovin" is returned, so the list's
                // order decides which one wins.
                if (cache != null && !isApplovinNetwork(cache.getNetworkName().toLowerCase())) {
                    return cache;
                }
            }
            
            // Reached when the list is empty or every entry is applovin; callers treat null as
            // "only applovin caches".
            return null;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business100010Helper", "getHighestNonApplovinCache");
            if (DebugFlags.verboseLogging) {
                String message = "getHighestNonApplovinCache error: " + e;
            }
            return null;
        }
    }
    
    /**
     * 激励广告缓存状态管理
     */
    public static abstract class RewardCacheState {
        // 动态阈值参数，默认值如下
        public static double minShowRate = 0.3;
        /**
         * Largest gap, as a fraction of the top applovin ecpm, at which the best non-applovin
         * cache still wins; the default 0.1 allows a 10% lower price.
         */
        private static double maxDiffRate = 0.1;
        /**
         * Lowercase network names that win outright over the top applovin cache;
         * setOtherNetworkNames only appends, so repeated calls accumulate entries and may add
         * duplicates.
         */
        public static List<String> otherNetworkNames = new ArrayList<>();
        
        // 用于记录上次会话的展示率
        public static double lastSessionShowRate;
        // 当前会话的展示计数
        private static double applovinShowCount;
        /**
         * Stored as doubles so the applovin share divides in floating point; both counts live only
         * for the process, and the share is persisted separately.
         */
        private static double allShowCount;
        
        // 选用非applovin缓存时置为true
        public static boolean fallbackUsed = false;
        
        /**
         * 设置最低展示率阈值
         */
        public static void setMinShowRate(double value) {
            // Zero or negative values are ignored and the previous threshold stays, so minShowRate
            // stays positive.
            if (value > 0) {
                minShowRate = value;
            }
        }
        
        /**
         * 设置其他网络名称列表
         */
        public static void setOtherNetworkNames(String networkNamesStr) {
            try {
                if (StringUtils.isNotEmpty(networkNamesStr)) {
                    // Entries are not trimmed, so "meta, google" stores " google" with its leading
                    // space, and that entry matches only a name that begins with the same space.
                    String[] networks = networkNamesStr.split(",");
                    for (String network : networks) {
                        if (StringUtils.isNotEmpty(network)) {
                            otherNetworkNames.add(network.toLowerCase());
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Reward", "setRewardOtherNetworkNameList");
            }
        }
        
        /**
         * 设置最大差值率
         */
        public static void setMaxDiffRate(double value) {
            if (value > 0) {
                maxDiffRate = value;
            }
        }
        
        /**
         * 保存激励广告展示数据
         */
        public static void saveRewardShow(final WAdConfig config) {
            // A null config is not counted and writes nothing.
            if (config == null) return;
            
            try {
                if (isApplovinNetwork(config.networkName)) {
                    applovinShowCount++;
                }
                // Incremented after the applovin check, so the total is at least 1 before the
                // division and the share stays between 0 and 1; for example 1 applovin show out of
                // 3 gives 0.333.
                allShowCount++;
                
                if (DebugFlags.verboseLogging) {
                    String message = "saveRewardAdBy100010 " +
                            "networkName:" + config.networkName +
                            ", showApplovinRewardCount： " + applovinShowCount +
                            ",showAllRewardCount : " + allShowCount +
                            ",rate: " + (applovinShowCount / allShowCount);
                }
                // Overwrites the stored share after every show with the running session ratio,
                // under a key suffixed by the threshold value; the next session's
                // initLastSessionShowRate reads it back.
                VSPUtils.getInstance().getMmkv().encode("key_rv_show_rate" + VSPUtils.getInstance().getThresholdValue(), applovinShowCount / allShowCount);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Reward", "saveRewardAdBy100010");
                if (DebugFlags.verboseLogging) {
                    String message = "saveRewardAdBy100010 error: " + e;
                }
            }
        }
        
        /**
         * 选择激励广告最佳展示缓存
         */
        public static AdEcpmInfo selectRewardShowCache() {
            try {
                // 准备所有可用缓存的列表
                List<AdEcpmInfo> allCacheList = new ArrayList<>();

                // Each ready cache adds one entry, in the order meta, google, max;
                // Collections.sort is stable, so equal ecpm values keep this order.
                if (MetaRewardCache.getInstance().hasCache()) {
                    AdEcpmInfo meta = new AdEcpmInfo(MetaRewardCache.getInstance().getCacheAdUnitId(), MetaRewardCache.getInstance().getCacheEcpm(), MetaRewardCache.getInstance().getCacheNetworkName());
                    allCacheList.add(meta);
                }
                if (GoogleRewardCache.getInstance().hasCache()) {
                    AdEcpmInfo google = new AdEcpmInfo(GoogleRewardCache.getInstance().getCacheAdUnitId(), GoogleRewardCache.getInstance().getCacheEcpm(), GoogleRewardCache.getInstance().getCacheNetworkName());
                    allCacheList.add(google);
                }
                if (MaxRewardCache.getInstance().hasCache()) {
                    AdEcpmInfo max = new AdEcpmInfo(MaxRewardCache.getInstance().getCacheAdUnitId(), MaxRewardCache.getInstance().getCacheEcpm(), MaxRewardCache.getInstance().getCacheNetworkName());
                    allCacheList.add(max);
                }

                // 按ECPM降序排列所有缓存
                List<AdEcpmInfo> sorteAdEcpmReadyInfoList = new ArrayList<>(allCacheList);
                // Sorts by ecpm from highest to lowest; the copy and this order are what
                // findHighestNonApplovinCache and the index-0 logic below depend on.
                Collections.sort(sorteAdEcpmReadyInfoList, (x, y) -> Double.compare(y.getEcpm(), x.getEcpm()));
                // 判断上次展示applovin
                if (lastSessionShowRate > minShowRate) {
                    // Reached only when last session's applovin share is strictly above
                    // minShowRate; for example 0.4 > 0.3 enters, while exactly 0.3 goes to the
                    // else branch and returns null.
                    if(DebugFlags.verboseLogging) { String message = "getRewardShowAdEcpmInfo " + "sorteAdEcpmReadyInfoList: " + sorteAdEcpmReadyInfoList; }
                    if (sorteAdEcpmReadyInfoList.isEmpty()) {
                        return null;
                    }
                    if (sorteAdEcpmReadyInfoList.size() == 1) {
                        if(DebugFlags.verboseLogging) { String message = "getRewardShowAdEcpmInfo " + "只有一个缓存直接展示： " + sorteAdEcpmReadyInfoList.get(0); }
                        // A lone cache is returned whatever its network.
                        return sorteAdEcpmReadyInfoList.get(0);
                    }
                    AdEcpmInfo applovinHigh = sorteAdEcpmReadyInfoList.get(0);
                    // If the highest price is not applovin, it is returned without any threshold
                    // logic.
                    if (!AdCacheHelper.isApplovinNetwork(applovinHigh.getNetworkName())) {
                        if(DebugFlags.verboseLogging) { String message = "getRewardShowAdEcpmInfo " + "最高价为非applovin直接展示： " + applovinHigh; }
                        return applovinHigh;
                    }

                    if (sorteAdEcpmReadyInfoList.size() > 1) {
                        //包含其他缓存，获取非applovin中ecpm最高缓存
                        AdEcpmInfo nonApplovinHigh = AdCacheHelper.selectNonApplovinCache(sorteAdEcpmReadyInfoList);
                        // Every ready cache is applovin, so the highest-priced one is kept.
                        if (nonApplovinHigh == null) {
                            if(DebugFlags.verboseLogging) { String message = "getRewardShowAdEcpmInfo " + "其他缓存都为applovin直接展示第一个最高价applovin： " + applovinHigh; }
                            return applovinHigh;
                        }

                        //在展示优先级列表中，直接展示
                        for(int i = 1; i < sorteAdEcpmReadyInfoList.size(); i++) {
                            AdEcpmInfo other = sorteAdEcpmReadyInfoList.get(i);
                            if (other != null && isNetworkInList(otherNetworkNames, other.getNetworkName())) {
                                if(DebugFlags.verboseLogging) { String message = "getRewardShowAdEcpmInfo " + "包含meta或google缓存直接展示： " + other; }
                                return other;
                            }
                        }

                        //计算差值比例
                        double diffRate = (applovinHigh.getEcpm() - nonApplovinHigh.getEcpm()) / applovinHigh.getEcpm();
                        if(DebugFlags.verboseLogging) { String message = "getRewardShowAdEcpmInfo " + "applovin最高价与非applovin得差值： " + diffRate; }
                        // 差值不超过maxDiffRate，返回非applovin最高价
                        if (diffRate <= maxDiffRate) {
                            // Set only on this branch; nothing in this class clears it, so once
                            // true it stays true for the process.
                            fallbackUsed = true;
                            return nonApplovinHigh;
                        }
                        return applovinHigh;
                    }
                } else {
                    if(DebugFlags.verboseLogging) { String message = "激励上次展示applovin率 " + lastSessionShowRate + "< " + minShowRate; }
                    // With the gate closed the method returns null instead of a ranked cache, so
                    // callers do no override.
                    return null;
                }

            } catch (Exception e) {
                // Any exception is reported and ends at the final null.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Reward", "getRewardShowAdEcpmInfo");
                if (DebugFlags.verboseLogging) {
                    String message = "getRewardShowAdEcpmInfo error: " + e;
                }
            }

            return null;
        }

        /**
         * 初始化上次会话的激励广告展示率
         */
        public static void initLastSessionShowRate() {
            try {
                // Defaults to 0 when nothing was saved; 0 never passes the gate because
                // minShowRate stays positive.
                lastSessionShowRate = VSPUtils.getInstance().getMmkv().decodeDouble("key_rv_show_rate"
                        + VSPUtils.getInstance().getThresholdValue(), 0);
                if(DebugFlags.verboseLogging) { String message = "lastSessionRewardApplovinShowRate: " + lastSessionShowRate; }
                // Resets the stored share right after reading it, so a session with no shows
                // leaves 0 for the next one; calling this after shows in the same session would
                // consume and erase that session's share.
                VSPUtils.getInstance().getMmkv().encode("key_rv_show_rate"
                        + VSPUtils.getInstance().getThresholdValue(), 0);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Reward", "initRewardLastSessionShowApplovinRate");
            }
        }

        /**
         * 比较两个AdEcpmInfo的ECPM大小（降序）
         */
        private static int compareEcpm(AdEcpmInfo o1, AdEcpmInfo o2) {

            // Negative when o1 has the higher ecpm, which gives an order from highest to lowest,
            // like the lambda used in selection.
            return Double.compare(o2.getEcpm(), o1.getEcpm());
        }
    }
    
    /**
     * 插屏广告缓存状态管理
     */
    public static abstract class InsertCacheState {
        // 动态阈值参数，默认值如下
        public static double minShowRate = 0.3;
        /**
         * Same role and default as the reward maxDiffRate, but tuned independently through this
         * class's setter.
         */
        private static double maxDiffRate = 0.1;
        /**
         * Separate from the reward list; entries are added only through this class's
         * setOtherNetworkNames.
         */
        public static List<String> otherNetworkNames = new ArrayList<>();
        
        // 用于记录上次会话的展示率
        public static double lastSessionShowRate;
        // 当前会话的展示计数
        private static double applovinShowCount;
        /**
         * Counted independently of reward shows, so the interstitial share never mixes with the
         * reward share.
         */
        private static double allShowCount;
        
        // 选用非applovin缓存时置为true
        public static boolean fallbackUsed = false;
        
        /**
         * 设置最低展示率阈值
         */
        public static void setMinShowRate(double value) {
            // Zero or negative values are ignored, keeping the gate threshold positive.
            if (value > 0) {
                minShowRate = value;
            }
        }

        /**
         * 设置其他网络名称列表
         */
        public static void setOtherNetworkNames(String networkNamesStr) {
            try {
                if (StringUtils.isNotEmpty(networkNamesStr)) {
                    // Split on commas without trimming, as in the reward version.
                    String[] networks = networkNamesStr.split(",");
                    for (String network : networks) {
                        if (StringUtils.isNotEmpty(network)) {
                            otherNetworkNames.add(network.toLowerCase());
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Insert", "setInsertOtherNetworkNameList");
            }
        }

        /**
         * 设置最大差值率
         */
        public static void setMaxDiffRate(double value) {
            if (value > 0) {
                maxDiffRate = value;
            }
        }

        /**
         * 保存插屏广告展示数据
         */
        public static void saveInsertShow(final WAdConfig config) {
            // A null config is not counted.
            if (config == null) return;
            
            try {
                if (isApplovinNetwork(config.networkName)) {
                    applovinShowCount++;
                }
                // Incremented after the applovin check, so the division below never divides by
                // zero.
                allShowCount++;
                
                if (DebugFlags.verboseLogging) {
                    String message = "saveInsertAdBy100010 " +
                            "networkName:" + config.networkName +
                            ",showApplovinInsertCount： " + applovinShowCount +
                            ",showAllInsertCount : " + allShowCount +
                            ",rate: " + (applovinShowCount / allShowCount);
                }
                // Uses its own key prefix so the interstitial share is stored apart from the
                // reward share.
                VSPUtils.getInstance().getMmkv().encode("key_is_show_rate" + VSPUtils.getInstance().getThresholdValue(), applovinShowCount / allShowCount);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Insert", "saveInsertAdBy100010");
            }
        }
        
        /**
         * 选择插屏广告最佳展示缓存
         */
        public static AdEcpmInfo selectInsertShowCache() {
            try {
                // 准备所有可用缓存的列表
                List<AdEcpmInfo> allCacheList = new ArrayList<>();

                // Collects the three interstitial caches in the order meta, google, max, then
                // follows the same decision steps as selectRewardShowCache.
                if (MetaInsertCache.getInstance().hasCache()) {
                    AdEcpmInfo meta = new AdEcpmInfo(MetaInsertCache.getInstance().getCacheAdUnitId(), MetaInsertCache.getInstance().getCacheEcpm(), MetaInsertCache.getInstance().getCacheNetworkName());
                    allCacheList.add(meta);
                }
                if (GoogleInsertCache.getInstance().hasCache()) {
                    AdEcpmInfo google = new AdEcpmInfo(GoogleInsertCache.getInstance().getCacheAdUnitId(), GoogleInsertCache.getInstance().getCacheEcpm(), GoogleInsertCache.getInstance().getCacheNetworkName());
                    allCacheList.add(google);
                }
                if (MaxInsertCache.getInstance().hasCache()) {
                    AdEcpmInfo max = new AdEcpmInfo(MaxInsertCache.getInstance().getCacheAdUnitId(), MaxInsertCache.getInstance().getCacheEcpm(), MaxInsertCache.getInstance().getCacheNetworkName());
                    allCacheList.add(max);
                }

                // 按ECPM降序排列所有缓存
                List<AdEcpmInfo> sorteAdEcpmReadyInfoList = new ArrayList<>(allCacheList);
                // Sorts by ecpm from highest to lowest; this order is required by the selection
                // steps below.
                Collections.sort(sorteAdEcpmReadyInfoList, (x, y) -> Double.compare(y.getEcpm(), x.getEcpm()));
                // 判断上次展示applovin
                if (lastSessionShowRate > minShowRate) {
                    if(DebugFlags.verboseLogging) { String message = "getInsertShowAdEcpmInfo " + "sorteAdEcpmReadyInfoList: " + sorteAdEcpmReadyInfoList; }
                    // Returns null when no interstitial cache is ready even with the gate open.
                    if (sorteAdEcpmReadyInfoList.isEmpty()) {
                        return null;
                    }
                    if (sorteAdEcpmReadyInfoList.size() == 1) {
                        if(DebugFlags.verboseLogging) { String message = "getInsertShowAdEcpmInfo " + "只有一个缓存直接展示： " + sorteAdEcpmReadyInfoList.get(0); }
                        return sorteAdEcpmReadyInfoList.get(0);
                    }
                    AdEcpmInfo applovinHigh = sorteAdEcpmReadyInfoList.get(0);
                    // The highest price wins directly when it is not applovin.
                    if (!AdCacheHelper.isApplovinNetwork(applovinHigh.getNetworkName())) {
                        if(DebugFlags.verboseLogging) { String message = "getInsertShowAdEcpmInfo " + "最高价为非applovin直接展示： " + applovinHigh; }
                        return applovinHigh;
                    }

                    if (sorteAdEcpmReadyInfoList.size() > 1) {
                        //包含其他缓存，获取非applovin中ecpm最高缓存
                        AdEcpmInfo nonApplovinHigh = AdCacheHelper.selectNonApplovinCache(sorteAdEcpmReadyInfoList);
                        if (nonApplovinHigh == null) {
                            if(DebugFlags.verboseLogging) { String message = "getInsertShowAdEcpmInfo " + "其他缓存都为applovin直接展示第一个最高价applovin： " + applovinHigh; }
                            return applovinHigh;
                        }

                        //在展示优先级列表中，直接展示
                        for(int i = 1; i < sorteAdEcpmReadyInfoList.size(); i++) {
                            AdEcpmInfo other = sorteAdEcpmReadyInfoList.get(i);
                            if (other != null && isNetworkInList(otherNetworkNames, other.getNetworkName())) {
                                if(DebugFlags.verboseLogging) { String message = "getInsertShowAdEcpmInfo " + "包含meta或google缓存直接展示：" + other; }
                                return other;
                            }
                        }

                        //计算差值比例
                        double diffRate = (applovinHigh.getEcpm() - nonApplovinHigh.getEcpm()) / applovinHigh.getEcpm();
                        if(DebugFlags.verboseLogging) { String message = "getInsertShowAdEcpmInfo " + "applovin最高价与非applovin得差值： " + diffRate; }
                        // 差值不超过maxDiffRate，返回非applovin最高价
                        if (diffRate <= maxDiffRate) {
                            // Nothing in this class clears this flag once it is set.
                            fallbackUsed = true;
                            return nonApplovinHigh;
                        }
                        return applovinHigh;
                    }
                } else {
                    // A share at or below minShowRate returns null.
                    if(DebugFlags.verboseLogging) { String message = "上次展示applovin率 " + lastSessionShowRate +  "< " + minShowRate; }
                    return null;
                }

            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Insert", "getInsertShowAdEcpmInfo");
                if (DebugFlags.verboseLogging) {
                    String message = "getInsertShowAdEcpmInfo error: " + e;
                }
            }

            return null;
        }

        /**
         * 初始化上次会话的插屏广告展示率
         */
        public static void initLastSessionShowRate() {
            try {
                // Defaults to 0, which keeps the gate closed for a first session.
                lastSessionShowRate = VSPUtils.getInstance().getMmkv().decodeDouble("key_is_show_rate"
                        + VSPUtils.getInstance().getThresholdValue(), 0);
                if(DebugFlags.verboseLogging) { String message = "lastSessionInsertApplovinShowRate: " + lastSessionShowRate; }
                // Cleared right after the read; call once per session before any interstitial show
                // is saved.
                VSPUtils.getInstance().getMmkv().encode("key_is_show_rate"
                        + VSPUtils.getInstance().getThresholdValue(), 0);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/Business100010Helper$Insert", "initInsertLastSessionShowApplovinRate");
            }
        }

        /**
         * 比较两个AdEcpmInfo的ECPM大小（降序）
         */
        private static int compareEcpm(AdEcpmInfo o1, AdEcpmInfo o2) {

            // Negative when o1 has the higher ecpm, giving an order from highest to lowest.
            return Double.compare(o2.getEcpm(), o1.getEcpm());
        }
    }
}
