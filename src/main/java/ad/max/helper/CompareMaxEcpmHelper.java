/*
 * Keeps, per threshold value and ad unit, the highest eCPM seen among loaded MAX ads in MMKV
 * storage, so the figure persists until it is read. handleAdLoaded feeds
 * saveCurrentSessionMaxLoadEcpm, getAndResetLastSessionMaxLoadEcpm reads the stored maximum and
 * zeroes it, and maxOfThreeEcpm combines such a value with two others.
 */
package ad.max.helper;

import com.applovin.mediation.MaxAd;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

/**
 * 按 abtest 与广告单元记录会话内广告加载的最大 eCPM，并提供 eCPM 比较
 */
public abstract class CompareMaxEcpmHelper {

    /**
     * A null ad is ignored; revenue is scaled by 1000 to an eCPM, e.g. 0.0025 becomes 2.5, before
     * being merged into the stored maximum.
     */
    public static void handleAdLoaded(MaxAd ad, String adUnitId) {
        if (ad != null) {
            try {
                double ecpm = ad.getRevenue() * 1000;
                saveCurrentSessionMaxLoadEcpm(adUnitId, ecpm);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("处理onAdLoaded => adUnitId: ").append(adUnitId)
                            .append(", loadEcpm: ").append(ecpm);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/CompareMaxEcpmHelper", "handleOnAdLoaded");
            }
        }
    }

    /**
     * 比较当前会话内底价缓存中已有的eCPM，判断需要缓存的最大值
     */
    public static void saveCurrentSessionMaxLoadEcpm(String adUnitId, double loadEcpm) {
        try {
            String abtest = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            // Save and read must build this key the same way; with threshold 3 and unit abc it is
            // key_last_seesion_max_load_ecpm_3_abc, so a changed threshold value starts a fresh
            // bucket and a null unit id becomes the text null.
            String lastSeesionMaxloadEcpmKey = "key_last_seesion_max_load_ecpm_" + abtest + "_" + adUnitId;
            double lastSeesionMaxloadEcpm = PrefsManager.getInstance().getMmkv().decodeDouble(lastSeesionMaxloadEcpmKey, 0d);
            // The stored value only rises: with 4.0 stored, a 2.5 load keeps 4.0 and a 6.0 load
            // stores 6.0; a missing key counts as 0.
            double maxEcpm = Math.max(lastSeesionMaxloadEcpm, loadEcpm);
            // The success flag is read only by the verbose log block below.
            boolean success = PrefsManager.getInstance().getMmkv().encode(lastSeesionMaxloadEcpmKey, maxEcpm);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("保存最大load eCPM => abtest: ").append(abtest)
                        .append(", adUnitId: ").append(adUnitId)
                        .append(", 新load eCPM: ").append(loadEcpm)
                        .append(", 已存在eCPM: ").append(lastSeesionMaxloadEcpm)
                        .append(", 保存最大值: ").append(maxEcpm)
                        .append(", success: ").append(success);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/CompareMaxEcpmHelper", "saveCurrentSeesionMaxLoadEcpm");
        }
    }

    /**
     * 获取并重置上次保存的会话内load 最大eCPM（重置为0）
     */
    public static double getAndResetLastSessionMaxLoadEcpm(String adUnitId) {
        // Read-then-zero, so a second call for the same key returns 0 until new loads are saved.
        try {
            String abtest = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            String lastSeesionMaxloadEcpmKey = "key_last_seesion_max_load_ecpm_" + abtest + "_" + adUnitId;
            double lastSeesionMaxloadEcpm = PrefsManager.getInstance().getMmkv().decodeDouble(lastSeesionMaxloadEcpmKey, 0d);
            // 获取后重置
            PrefsManager.getInstance().getMmkv().encode(lastSeesionMaxloadEcpmKey, 0d);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("获取并重置最大load eCPM => abtest: ").append(abtest)
                        .append(", adUnitId: ").append(adUnitId)
                        .append(", lastSeesionMaxloadEcpm: ").append(lastSeesionMaxloadEcpm)
                        .append(", 已重置为0");
            }
            return lastSeesionMaxloadEcpm;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/CompareMaxEcpmHelper", "getAndResetLastSeesionMaxLoadEcpm");
            // A failure returns 0, the same as an empty key, so callers cannot tell the two apart.
            return 0d;
        }
    }

    /**
     * 获取三个eCPM中的最大值
     */
    public static double maxOfThreeEcpm(double lastSeesionShowEcpm, double lastSessionMaxloadEcpm, double loadedMaxEcpm) {
        // Example: 3.1, 4.2 and 2.0 give 4.2; a NaN argument makes Math.max return NaN.
        double maxEcpm = Math.max(Math.max(lastSeesionShowEcpm, lastSessionMaxloadEcpm), loadedMaxEcpm);

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("计算基于三个eCPM值最大值 => lastShowEcpm: ").append(lastSeesionShowEcpm)
                    .append(", lastSessionMaxLoadEcpm: ").append(lastSessionMaxloadEcpm)
                    .append(", currentLoadEcpm: ").append(loadedMaxEcpm)
                    .append(", 最大值: ").append(maxEcpm);
        }

        return maxEcpm;
    }
}
