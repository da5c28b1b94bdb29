/*
 * Empty applyConfig hook; calling it leaves the given WAdConfig unchanged.
 */
package ads;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public abstract class AdConfigUtils {
    public static void applyConfig(WAdConfig builder) {
    }
}
