/*
 * Chooses a ceiling factor from the corridorRp range config by the ratio of the last session's max
 * to min eCPM and keeps it in a static field that getCeilingFactor reads. Until parseCeilingFactor
 * finds a matching range the field stays -1, and a later call that finds no range keeps the
 * earlier value.
 */
package ad.max.helper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBannerAbTestParser;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

import ad.segment.SegmentByLastSessionHelper;

public abstract class CeilingFactorHelper {

    /**
     * 上限系数，未解析到时为 -1
     */
    public static double ceilingFactor = -1d;

    public static double getCeilingFactor() {
        return ceilingFactor;
    }

    /**
     * Runs only when ExtraBannerAbTestParser.corridorRp is set; a null config returns before the
     * saved normal eCPM values are zeroed.
     */
    public static void parseCeilingFactor() {
        try {
            JSONObject corridorRp = ExtraBannerAbTestParser.corridorRp;
            if (corridorRp == null) {
                return;
            }

            double lastSessionMaxEcpm = SegmentByLastSessionHelper.getLastSessionMaxEcpm();
            double lastSessionMinEcpm = SegmentByLastSessionHelper.getLastSessionMinEcpm();
            double ratio = 0d;
            // A zero or negative minimum leaves the ratio at 0, so the range containing 0 is used;
            // for example max 12 and min 4 give a ratio of 3.
            if (lastSessionMinEcpm > 0d) {
                ratio = lastSessionMaxEcpm / lastSessionMinEcpm;
            }

            RangeParser rangeParser = new RangeParser();
            rangeParser.parseRangeData("Business116013Helper", corridorRp);
            JSONObject jsonObject = null;

            RangeParser.RangeBean rangeBean = rangeParser.findRangeBean(ratio);
            if (rangeBean != null) {
                jsonObject = rangeBean.jsonObject;
            }
            if (jsonObject != null) {
                // A matching range without a ceiling_factor entry resets the field to -1.
                ceilingFactor = jsonObject.optDouble("ceiling_factor", -1d);
            }

            // 清空刚刚统计的normal eCPM
            SegmentByLastSessionHelper.saveLastSessionNormalMinEcpm(0d);
            SegmentByLastSessionHelper.saveLastSessionNormalMaxEcpm(0d);

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("lastSessionMaxEcpm: ").append(lastSessionMaxEcpm)
                        .append(" lastSessionMinEcpm:").append(lastSessionMinEcpm)
                        .append(", ration: ").append(ratio)
                        .append(", ceilingFactor: ").append(ceilingFactor);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/helper/Business116013Helper", "parseCeilingFactorByCorridorRp");
        }
    }
}
