/*
 * Network and storage helpers: a Wi-Fi connectivity check that uses ApmManager's stored context,
 * and the absolute path of the external storage root.
 */
package app.apm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

import apm.core.ApmManager;

public abstract class NetworkUtils {
    public static boolean isWifiConnected() {
        boolean isWifiConnected = false;
        try {
            // Only the Wi-Fi network is checked, whatever network is active; any exception, such
            // as a missing context, returns false rather than propagating.
            NetworkInfo activeNetwork = ((ConnectivityManager) ApmManager.getInstance().getConfig().context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean connected = activeNetwork != null && activeNetwork.isConnected();
            isWifiConnected = connected;
        } catch (Exception e) {
        }
        return isWifiConnected;
    }

    public static final String getExternalStoragePath() {
        File externalStorageDir = Environment.getExternalStorageDirectory();
        return externalStorageDir.getAbsolutePath();
    }
}
