/*
 * Chooses a default floor factor for two ad units from the device's country code. Both getters
 * share the static countryCode, which is filled from the key-value store on first use, then
 * checked against the western and asian lists. Any failure is reported and the base factor is
 * returned.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.Arrays;
import java.util.List;

public abstract class Business72003Helper {
    /**
     * Cached by whichever getter first finds it empty. If the store holds no code it stays empty,
     * so each later call reads the store again.
     */
    public static String countryCode;
    public static List<String> westernCountries = Arrays.asList("US", "CA", "AU", "DE", "GB", "FR", "IT", "ES", "CH", "SE", "NL");
    public static List<String> asianCountries = Arrays.asList("JP", "KR", "CN");

    public static double getAdUnit3DefaultFloorFactor() {
        double defaultFactor = 0.40;
        try {
            if (StringUtils.isEmpty(countryCode)) {
                countryCode = VSPUtils.getInstance().getMmkv().getString("hs_country_code_value", "");
            }
            if (StringUtils.isNotEmpty(countryCode)) {
                // Example: "DE" gives 0.50, "JP" gives 0.50, and an unlisted or empty code keeps
                // 0.40.
                if (westernCountries.contains(countryCode)) {
                    defaultFactor = 0.50;
                } else if (asianCountries.contains(countryCode)) {
                    defaultFactor = 0.50;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business72003Helper", "getAdUnit3DefaultFloorFactor");
        }
        return defaultFactor;
    }

    public static double getAdUnit1DefaultFloorFactor() {
        double defaultFactor = 0.70;
        try {
            if (StringUtils.isEmpty(countryCode)) {
                countryCode = VSPUtils.getInstance().getMmkv().getString("hs_country_code_value", "");
            }
            if (StringUtils.isNotEmpty(countryCode)) {
                // Example: "US" gives 0.80. "KR" takes the asian branch but keeps 0.70, the same
                // as any unlisted code.
                if (westernCountries.contains(countryCode)) {
                    defaultFactor = 0.80;
                } else if (asianCountries.contains(countryCode)) {
                    defaultFactor = 0.70;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business72003Helper", "getAdUnit1DefaultFloorFactor");
        }
        return defaultFactor;
    }
}
