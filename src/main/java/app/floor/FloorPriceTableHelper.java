/*
 * Maps the eCPM of the last shown ad to a preset floor price by walking a descending threshold
 * table. Each preset floor is 0.6 times its matching threshold, so 200 maps to 120 and 0.2 maps to
 * 0.12. With verbose logging on, a stored "test_last_ecpm" above zero replaces the eCPM passed in.
 * Install-hour based floors are passed straight through to InstallHourFloorHelper.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

/**
 * 广告 ecpm 收益 实验
 */
public abstract class FloorPriceTableHelper {

    /**
     * 地板价抄表的 ecpm 阈值数组 ($ CPM)
     */
    static final double[] ecpmThresholds = {200.0d, 180.0d, 160.0d, 140.0d, 120.0d, 100.0d, 90.0d, 80.0d, 70.0d, 60.0d,
            50.0d, 45.0d, 40.0d, 35.0d, 30.0d, 25.0d, 20.0d, 18.0d, 16.0d, 14.0d, 12.0d, 10.0d, 9.0d, 8.0d, 7.0d,
            6.0d, 5.0d, 4.0d, 3.0d, 2.0d, 1.5d, 1.0d, 0.8d, 0.6d, 0.4d, 0.2d};

    /**
     * 地板价抄表预设的地板价 ($ CPM)
     */
    static final double[] floorPrices = {
            120.0d, 108.0d, 96.0d, 84.0d, 72.0d,
            60.0d, 54.0d, 48.0d, 42.0d, 36.0d,
            30.0d, 27.0d, 24.0d, 21.0d, 18.0d,
            15.0d, 12.0d, 10.8d, 9.6d, 8.4d,
            7.2d, 6.0d, 5.4d, 4.8d, 4.2d,
            3.6d, 3.0d, 2.4d, 1.8d, 1.2d,
            0.9d, 0.6d, 0.48d, 0.36d, 0.24d, 0.12d
    };

    /**
     * 按安装时长取地板价
     *
     * @param adUnitId   广告id
     * @param tmpMaxProfit 最大地板价
     * @return 地板价
     */
    public static double getAdUnitFloorPrice(String adUnitId, double tmpMaxProfit) {
        // Returns whatever InstallHourFloorHelper gives, with tmpMaxProfit passed along unchanged.
        return InstallHourFloorHelper.getFloorPriceByInstallHour(adUnitId, tmpMaxProfit);
    }

    /**
     * 通过预设的实验组方案设置广告的地板价
     * {@link #floorPrices} {@link #ecpmThresholds}
     * 按最后一次收益对应的阈值来取地板价
     * @param ecpmAfterShowBy72030 最后一次展示广告的 ecpm
     */
    public static double getInterFloorPriceAfterAdShow(double ecpmAfterShowBy72030) {
        try {
            if (DebugFlags.verboseLogging) {
                // The test override only works when verbose logging is on and only when the stored
                // value is above 0.
                double doubleEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("test_last_ecpm", 0.0d);
                if (doubleEcpm > 0) {
                    ecpmAfterShowBy72030 = doubleEcpm;
                }
            }
            // The two tables are matched by index, so the lookup only runs when both have the same
            // length (36 each). Otherwise the method falls through to return 0.
            if (floorPrices.length == ecpmThresholds.length) {
                for (int i = 0; i < ecpmThresholds.length; i++) {
                    // Thresholds fall from 200 to 0.2, so the first one at or below the eCPM wins.
                    // For example, 55.0 first matches 50.0 at index 10 and returns 30.0.
                    if (ecpmAfterShowBy72030 >= ecpmThresholds[i]) {
                        // 默认策略
                        return floorPrices[i];
                    }
                }
                // Any eCPM below 0.2, including 0 or a negative value, gets no floor.
                return 0;
            } else {
                if (DebugFlags.verboseLogging) {
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business72030Helper", "getInterFloorPriceAfterAdShowBy72030");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getInterFloorPriceAfterAdShowBy72030 error: ").append(e);
            }
        }
        // Also returned after an exception or a table length mismatch.
        return 0;
    }

    /**
     * 通过预设的实验组方案设置广告的地板价
     */
    public static double getRewardFloorPriceAfterAdShow(double ecpmAfterShowBy72030) {
        try {
            if (DebugFlags.verboseLogging) {
                double doubleEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("test_last_ecpm", 0.0d);
                if (doubleEcpm > 0) {
                    ecpmAfterShowBy72030 = doubleEcpm;
                }
            }
            // Uses the same tables and lookup as the interstitial version, so for the same eCPM
            // both return the same floor, for example 1.0 becomes 0.6.
            if (floorPrices.length == ecpmThresholds.length) {
                for (int i = 0; i < ecpmThresholds.length; i++) {
                    if (ecpmAfterShowBy72030 >= ecpmThresholds[i]) {
                        // 默认策略
                        return floorPrices[i];
                    }
                }
                return 0;
            } else {
                if (DebugFlags.verboseLogging) {
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business72030Helper", "getRewardFloorPriceAfterAdShowBy72030");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getRewardFloorPriceAfterAdShowBy72030 error: ").append(e);
            }
        }
        return 0;
    }
}
