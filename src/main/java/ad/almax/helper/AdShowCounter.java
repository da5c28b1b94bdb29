/*
 * Keeps show counts for interstitial and rewarded ads in memory, split into AppLovin-network shows
 * and all shows, and mirrors them to MMKV. Keys are PrefsManager's threshold value plus a fixed
 * suffix. The load methods read stored counts into the four fields, the add methods increment them
 * and optionally write them back, and the clear methods zero both memory and storage. Updates
 * after construction happen under the AdShowCounter class lock, while the getters read the
 * volatile fields without locking. Load should run before adds, because a later load replaces
 * in-memory increments that were not written back.
 */
package ad.almax.helper;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

/**
 * 功能：在内存中维护各种广告展示次数，减少频繁的IO
 * 仅支持插屏和激励视频广告的展示次数查询
 *
 */
public class AdShowCounter {

    /**
     * Fixed label passed to ExceptionReporter for every error reported from this class.
     */
    private static final String CLASS_NAME = "com/zaldetec/juggle/ad/almax/business/AlMaxShowManager";

    // 广告类型
    private static final int AD_TYPE_INTERSTITIAL = 1;
    /**
     * Any type code other than these two makes the count getters return 0.
     */
    private static final int AD_TYPE_REWARD = 2;

    // 存储键后缀
    private static final String INTERSTITIAL_APPLOVIN_SHOW_COUNT_KEY = "_insert_applovin_AlMaxShow";
    /**
     * Each suffix is appended to PrefsManager.getInstance().getThresholdValue(), so counts are
     * stored separately per threshold value. If that value changes at runtime, later reads and
     * writes go to different keys.
     */
    private static final String INTERSTITIAL_ALL_SHOW_COUNT_KEY = "_insert_all_AlMaxShow";
    private static final String REWARD_APPLOVIN_SHOW_COUNT_KEY = "_reward_applovin_AlMaxShow";
    private static final String REWARD_ALL_SHOW_COUNT_KEY = "_reward_all_AlMaxShow";

    // 展示次数（Applovin / 全部，插屏 / 激励）
    private volatile double applovinInterstitialCount = 0;
    /**
     * Counts are doubles to match MMKV's double encode and decode. Volatile lets unlocked getters
     * see the latest value, but += is not atomic, so increments rely on the class lock to avoid
     * lost updates.
     */
    private volatile double allInterstitialCount = 0;
    private volatile double applovinRewardCount = 0;
    private volatile double allRewardCount = 0;
    
    // 私有构造函数
    private AdShowCounter() {}
    
    // 单例实现 - 使用静态内部类确保线程安全和延迟加载
    private static abstract class SingletonHolder {
        /**
         * Created on the first getInstance call, because the holder class is initialized only when
         * get() first reads INSTANCE; JVM class initialization makes this single instance visible
         * to all threads.
         */
        private static final AdShowCounter INSTANCE = new AdShowCounter();
        static AdShowCounter get() { return INSTANCE; }
    }
    
    /**
     * 获取单例实例
     */
    public static AdShowCounter getInstance() {
        return SingletonHolder.get();
    }


    
    /**
     * 检查广告网络是否为Applovin
     * @param network 广告网络标识
     * @return 是否为Applovin网络
     */
    public static boolean isApplovinNetwork(String network) {
        // Matches any network string containing "applovin" in any letter case, so "AppLovin
        // Exchange" is true while null or "" is false. Any exception is reported and treated as
        // false, so the caller still counts the show in the total only.
        try {
            // 检查网络标识是否为空
            if (TextUtils.isEmpty(network)) {
                return false;
            }
            
            // 忽略大小写检查是否包含Applovin标识
            String lowerCaseNetwork = network.toLowerCase();
            // Lowercasing both sides makes contains case-insensitive; toLowerCase uses the default
            // locale.
            String lowerCaseApplovin = "Applovin".toLowerCase();
            boolean isApplovin = lowerCaseNetwork.contains(lowerCaseApplovin);
            
            if (DebugFlags.verboseLogging) {
                String debugMessage = "isApplovinNetwork - input: " + network + ", result: " + isApplovin;
            }
            return isApplovin;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, CLASS_NAME, "isApplovinNetwork");
            if (DebugFlags.verboseLogging) {
                String debugMessage = "isApplovinNetwork异常: " + e.getMessage();
            }
            return false;
        }
    }
    
    /**
     * 获取Applovin广告的累计展示次数
     * @param adType 广告类型（插屏/激励）
     * @return Applovin广告的累计展示次数
     */
    public long getAllApplovinShowCount(int adType) {
        double result;
        // The double is truncated to long on return, so 3.0 becomes 3, whereas getAllShowCount
        // returns the double unchanged.
        switch (adType) {
            case AD_TYPE_INTERSTITIAL:
                result = applovinInterstitialCount;
                break;
            case AD_TYPE_REWARD:
                result = applovinRewardCount;
                break;
            default:
                result = 0L;
                break;
        }

        if (DebugFlags.verboseLogging) {
            String debugMessage = "getAllApplovinShowCount - adType: " + adType + ", result: " + result;
        }

        return (long) result;
    }
    
    /**
     * 获取所有广告的累计展示次数
     * @param adType 广告类型（插屏/激励）
     * @return 对应类型所有广告的累计展示次数
     */
    public double getAllShowCount(int adType) {
        double result;
        switch (adType) {
            case AD_TYPE_INTERSTITIAL:
                result = allInterstitialCount;
                break;
            case AD_TYPE_REWARD:
                result = allRewardCount;
                break;
            default:
                result = 0L;
                break;
        }

        if (DebugFlags.verboseLogging) {
            String debugMessage = "getAllShowCount - adType: " + adType + ", result: " + result;
        }

        return result;
    }

    /**
     * 加载插屏广告最新展示次数数据
     */
    public void loadInsertLastShowData() {
        // Both interstitial counts are read under the class lock so a concurrent add or clear
        // cannot interleave between them; missing keys decode to the default 0.
        try {
            synchronized (AdShowCounter.class) {
                try {
                    final String applovinKey = PrefsManager.getInstance().getThresholdValue() + INTERSTITIAL_APPLOVIN_SHOW_COUNT_KEY;
                    final String allKey = PrefsManager.getInstance().getThresholdValue() + INTERSTITIAL_ALL_SHOW_COUNT_KEY;

                    applovinInterstitialCount = PrefsManager.getInstance().getMmkv().decodeDouble(applovinKey, 0L);
                    allInterstitialCount = PrefsManager.getInstance().getMmkv().decodeDouble(allKey, 0L);

                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "loadInsertLastShowData - 加载完成: applovin=" + applovinInterstitialCount + ", all=" + allInterstitialCount;
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, CLASS_NAME, "loadInsertLastShowData");
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "loadInsertLastShowData - 异常: " + e.getMessage();
                    }
                    // 异常情况下使用默认值
                    applovinInterstitialCount = 0L;
                    allInterstitialCount = 0L;
                }
            }
        } catch (Throwable t) {
            // Catches what the inner handler does not, such as Errors, reports it and rethrows it
            // unchanged.
            ExceptionReporter.reportException(t, CLASS_NAME, "loadInsertLastShowData");
            throw t;
        }
    }
    
    /**
     * 加载激励广告展示次数本地存储的数据
     */
    public void loadRewardLastShowData() {
        // Same steps as loadInsertLastShowData, applied to the two reward counts and their keys.
        try {
            synchronized (AdShowCounter.class) {
                try {
                    final String applovinKey = PrefsManager.getInstance().getThresholdValue() + REWARD_APPLOVIN_SHOW_COUNT_KEY;
                    final String allKey = PrefsManager.getInstance().getThresholdValue() + REWARD_ALL_SHOW_COUNT_KEY;
                    
                    applovinRewardCount = PrefsManager.getInstance().getMmkv().decodeDouble(applovinKey, 0L);
                    allRewardCount = PrefsManager.getInstance().getMmkv().decodeDouble(allKey, 0L);
                    
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "loadRewardLastShowData - 加载完成: applovin=" + applovinRewardCount + ", all=" + allRewardCount;
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, CLASS_NAME, "loadRewardLastShowData");
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "loadRewardLastShowData - 异常: " + e.getMessage();
                    }
                    // 异常情况下使用默认值
                    applovinRewardCount = 0L;
                    allRewardCount = 0L;
                }
            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, CLASS_NAME, "loadRewardLastShowData");
            throw t;
        }
    }
    
    /**
     * 添加插屏广告展示次数
     * @param adNetwork 广告网络
     * @param isNeedReadSp 是否同步写入存储
     */
    public void addInterShow(String adNetwork, boolean isNeedReadSp) {
        // Each call adds 1 to the total and, for an AppLovin network only, also to the AppLovin
        // count. With isNeedReadSp false nothing is written: if load gave 4 and 9, an AppLovin
        // show makes the fields 5 and 10 while storage still holds 4 and 9, and the next load
        // restores 4 and 9.
        try {
            synchronized (AdShowCounter.class) {
                try{
                    if (isApplovinNetwork(adNetwork)) {
                        applovinInterstitialCount += 1;
                        if (isNeedReadSp) {
                            String key = PrefsManager.getInstance().getThresholdValue() + INTERSTITIAL_APPLOVIN_SHOW_COUNT_KEY;
                            PrefsManager.getInstance().getMmkv().encode(key, applovinInterstitialCount);
                        }
                    }
                    allInterstitialCount +=1;
                    if (isNeedReadSp) {
                        String key = PrefsManager.getInstance().getThresholdValue() + INTERSTITIAL_ALL_SHOW_COUNT_KEY;
                        PrefsManager.getInstance().getMmkv().encode(key, allInterstitialCount);
                    }
                    
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "addInterShow - 更新后: applovin=" + applovinInterstitialCount + ", all=" + allInterstitialCount;
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, CLASS_NAME, "addInterShow");
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "addInterShow - 异常: " + e.getMessage();
                    }
                }

            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, CLASS_NAME, "addInterShow");
            throw t;
        }
    }
    
    /**
     * 添加激励广告展示次数
     * @param adNetwork 广告网络
     * @param isNeedReadSp 是否同步写入存储
     */
    public void addRewardShow(String adNetwork, boolean isNeedReadSp) {
        // Same counting and optional write-back as addInterShow, applied to the reward counts and
        // their keys.
        try {
            synchronized (AdShowCounter.class) {
                try {
                        if (isApplovinNetwork(adNetwork)) {
                            applovinRewardCount += 1;
                            if (isNeedReadSp) {
                                String key = PrefsManager.getInstance().getThresholdValue() + REWARD_APPLOVIN_SHOW_COUNT_KEY;
                                PrefsManager.getInstance().getMmkv().encode(key, applovinRewardCount);
                            }
                        }
                        allRewardCount +=1;
                        if (isNeedReadSp) {
                            String key = PrefsManager.getInstance().getThresholdValue() + REWARD_ALL_SHOW_COUNT_KEY;
                            PrefsManager.getInstance().getMmkv().encode(key, allRewardCount);
                        }

                        if (DebugFlags.verboseLogging) {
                            String debugMessage = "addRewardShow - 更新后: applovin=" + applovinRewardCount + ", all=" + allRewardCount;
                        }
                }catch (Exception e) {
                    ExceptionReporter.reportException(e, CLASS_NAME, "addRewardShow");
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "addRewardShow - 异常: " + e.getMessage();
                    }
                }
            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, CLASS_NAME, "addRewardShow");
            throw t;
        }
    }
    
    /**
     * 新的一天清空插屏广告展示次数
     */
    public void clearInsertForNewDay() {
        try {
            synchronized (AdShowCounter.class) {
                try {
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "clearInsertForNewDay - 清除前: applovin=" + applovinInterstitialCount + ", all=" + allInterstitialCount;
                    }
                    
                    // Memory is zeroed before storage is written, so if an MMKV write fails the
                    // fields read 0 while storage may still hold the old counts.
                    applovinInterstitialCount = 0L;
                    allInterstitialCount = 0L;
                    
                    // 同步更新存储
                    String applovinKey = PrefsManager.getInstance().getThresholdValue() + INTERSTITIAL_APPLOVIN_SHOW_COUNT_KEY;
                    String allKey = PrefsManager.getInstance().getThresholdValue() + INTERSTITIAL_ALL_SHOW_COUNT_KEY;
                    PrefsManager.getInstance().getMmkv().encode(applovinKey, 0.0);
                    PrefsManager.getInstance().getMmkv().encode(allKey, 0.0);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, CLASS_NAME, "clearInsertForNewDay");
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "clearInsertForNewDay - 异常: " + e.getMessage();
                    }


                }
            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, CLASS_NAME, "clearInsertForNewDay");
            throw t;
        }
    }
    
    /**
     * 新的一天清空激励广告展示次数
     */
    public void clearRewardForNewDay() {
        // Same zero-then-write order as clearInsertForNewDay, applied to the reward counts and
        // their keys.
        try {
            synchronized (AdShowCounter.class) {
                try {
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "clearRewardForNewDay - 清除前: applovin=" + applovinRewardCount + ", all=" + allRewardCount;
                    }
                    
                    applovinRewardCount = 0L;
                    allRewardCount = 0L;
                    
                    // 同步更新存储
                    String applovinKey = PrefsManager.getInstance().getThresholdValue() + REWARD_APPLOVIN_SHOW_COUNT_KEY;
                    String allKey = PrefsManager.getInstance().getThresholdValue() + REWARD_ALL_SHOW_COUNT_KEY;
                    PrefsManager.getInstance().getMmkv().encode(applovinKey, 0.0);
                    PrefsManager.getInstance().getMmkv().encode(allKey, 0.0);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, CLASS_NAME, "clearRewardForNewDay");
                    if (DebugFlags.verboseLogging) {
                        String debugMessage = "clearRewardForNewDay - 异常: " + e.getMessage();
                    }
                    
          
                }
            }
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, CLASS_NAME, "clearRewardForNewDay");
            throw t;
        }
    }
}
