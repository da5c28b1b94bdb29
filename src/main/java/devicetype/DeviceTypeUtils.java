package devicetype;

import android.content.Context;

import device.CountryUtil;

/**
 * The device form factor reported to the React Native side.
 */
public abstract class DeviceTypeUtils {

    /**
     * "tablet" for a large or extra-large screen layout, else "phone".
     */
    public static String getDeviceType(Context context) {
        return CountryUtil.isTablet(context) ? "tablet" : "phone";
    }
}
