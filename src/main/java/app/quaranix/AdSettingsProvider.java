/*
 * Exposes ad settings and counters as static getters and setters over the PrefsManager singleton.
 * The two eCPM getters and the two setters key their stored value by the current threshold value
 * as a string, so a change of threshold moves reads and writes to a different slot. getNetworkType
 * also writes what it reads back into PrefsManager as the session id.
 */
package app.quaranix;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * AdSettingsProvider类用于提供广告相关的用户画像功能。
 */
public abstract class AdSettingsProvider {

    /**
     * 获取ad配置信息
     *
     * @return String 类型的广告配置信息字符串，默认 "n"
     */
    public static String getAdUserWay() {
        // Reads the preference stored under s_ad_numway; "n" comes back when no value is stored.
        return PrefsManager.getInstance().getStringOrDefault("s_ad_numway", "n");
    }

    /**
     * 获取阈值
     *
     * @return int 类型的阈值
     */
    public static int getAdWayNum() {
        return PrefsManager.getInstance().getThresholdValue();
    }

    /**
     * 获取插屏广告计数
     *
     * @return int 类型的插屏广告计数
     */
    public static int getCurrentDaySinceInstall() {
        return PrefsManager.getInstance().getCountA();
    }

    /**
     * 获取激励视频计数
     *
     * @return int 类型的激励视频计数
     */
    public static int getCurrentHourSinceInstall() {
        return PrefsManager.getInstance().getCountB();
    }

    /**
     * 获取插屏广告收益信息
     *
     * @return double 类型的广告收益信息
     */
    public static double getInterLastShowEcpmSince() {
        // The storage key is the threshold as a decimal string, e.g. threshold 3 reads the value
        // saved under "3", the same slot setInterLastShowEcpmSince writes.
        return PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
    }

    /**
     * 获取广告位列表信息
     *
     * @return String 类型的广告位列表信息，列表为空时返回 "n"
     */
    public static String getKeyWord() {
        List<String> list = PrefsManager.getInstance().getAdUnitList();

        // A null list gives "n"; an empty list gives "[]" and a list of a and b gives "[a, b]",
        // from List.toString.
        return list == null ? "n" : list.toString();
    }

    /**
     * 获取网络类型并保存为会话ID
     *
     * @return String 类型的网络类型
     */
    public static String getNetworkType() {
        String networkType = DeviceInfoUtils.getNetworkType(AppActivity.app);
        // Every call overwrites the stored session id with the network type just read.
        PrefsManager.getInstance().setSessionId(networkType);
        return networkType;
    }

    /**
     * 获取激励视频收益信息
     */
    public static double getRewardLastShowEcpmSince() {
        return PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
    }

    /**
     * 设置插屏广告收益信息
     */
    public static void setInterLastShowEcpmSince(double recordedRevenue) {
        PrefsManager.setInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), recordedRevenue);
    }

    /**
     * 设置激励视频收益信息
     */
    public static void setRewardLastShowEcpmSince(double recordedRevenue) {
        PrefsManager.setRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), recordedRevenue);
    }
}
