package oaid;

import android.content.Context;

import com.zaldetec.juggle.common.utils.PrefsManager;

/**
 * The OAID the ad requests carry: the one PrefsManager holds (nativeTag), as the eCPM requests
 * send it; "" until it is set.
 */
public abstract class OaidHelper {

    public static String getOaid(Context context) {
        String oaid = PrefsManager.getInstance().nativeTag;
        return oaid == null ? "" : oaid;
    }
}
