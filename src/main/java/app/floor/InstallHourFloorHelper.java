/*
 * Picks an ad unit's floor price by install-age bucket. The stored countB is sorted into one of
 * four keys, and BusinessCorridorHelper returns the corridor floor for that key. Any failure is
 * reported and yields defaultFloor.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

public abstract class InstallHourFloorHelper {
    /**
     * Maps countB, logged as install hour, to a dictionary key. Values up to 24 map to "in_24h",
     * 25–168 to "24_168h", 169–744 to "168_744h", and anything above 744 to "out_744h". Any
     * exception returns defaultFloor unchanged.
     */
    public static double getFloorPriceByInstallHour(String adUnitId, double defaultFloor) {
        try {
            int countB = VSPUtils.getInstance().getCountB();
            String installHourKey = "out_744h";
            if (countB <= 744) {
                // Each bucket includes its upper bound. A countB of 100 fails > 168 but passes >
                // 24, giving "24_168h". Exactly 168 also gives "24_168h", and zero or negative
                // counts fall through to "in_24h".
                installHourKey = countB > 168 ? "168_744h" : countB > 24 ? "24_168h" : "in_24h";
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ");
                sb.append(adUnitId);
                sb.append(",install hour: ");
                sb.append(countB);
                sb.append(",installHourKey : ");
                sb.append(installHourKey);
            }
            // defaultFloor is passed on to the lookup as well as being the catch block's return
            // value.
            return BusinessCorridorHelper.getCorridorFloor1ByLevel(adUnitId, installHourKey, defaultFloor);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business72029Helper", "getAdUnitFloorPriceFromDictBy72029");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("getAdUnitFloorPriceFromDictBy72029 error: ");
                sb.append(exception);
            }
            return defaultFloor;
        }
    }
}
