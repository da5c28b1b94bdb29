package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;

/**
 * Network state for the ad and download code: whether a network is connected, and its type as
 * DeviceInfoUtils names it ("WIFI", "4G" …).
 */
public abstract class NetworkUtil {

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static String getNetworkType(Context context) {
        return DeviceInfoUtils.getNetworkType(context);
    }

    public static String getNetworkState(Context context) {
        return DeviceInfoUtils.getNetworkType(context);
    }
}
