/*
 * Keeps a process-wide flag for whether an internet-capable network is up, and retries downloads
 * through DownloadManager when the device goes from disconnected to connected. init must run
 * before the flag means anything: it records the starting state, then registers a NetworkCallback
 * on Android N and later, or a CONNECTIVITY_ACTION receiver otherwise. Both listeners write
 * through updateNetworkState, which keeps the previous value in wasConnected so isNewlyConnected
 * can detect the off-to-on transition.
 */
package app.http2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import download.core.DownloadManager;

public class NetworkMonitor {
    /**
     * Value of connected before the latest update; together with connected it marks the transition
     * that triggers a retry.
     */
    private boolean wasConnected = false;

    private boolean connected;

    private ConnectivityManager connectivityManager;
    private BroadcastReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;

    private Context context;

    /**
     * Sets both flags to the same value, so the first event is compared with the real starting
     * state. A device already online at init does not trigger a retry when its network is first
     * reported.
     */
    private void checkInitialNetworkState() {
        boolean currentNetworkState = this.connectivityManager.getActiveNetwork() != null;
        this.connected = currentNetworkState;
        this.wasConnected = currentNetworkState;
    }

    private NetworkMonitor() {
        connected = false;
        wasConnected = false;
    }

    /** Whether an internet network other than the lost one is still up. */
    public static boolean otherInternetNetworkUp(ConnectivityManager connectivityManager, Network lost) {
        for (Network other : connectivityManager.getAllNetworks()) {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(other);
            if (!other.equals(lost) && caps != null
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the single
     * instance once.
     */
    private abstract static class NetworkMonitorHolder {
        private static final NetworkMonitor INSTANCE = new NetworkMonitor();

        static NetworkMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static NetworkMonitor getInstance() {
        return NetworkMonitorHolder.getInstance();
    }

    private boolean isNewlyConnected() {
        return !wasConnected && connected;
    }

    private void registerCallback() {
        networkCallback =
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        updateNetworkState(true);
                        if (isNewlyConnected()) {
                            refresh();
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        // Loss never starts a retry; connected stays true only if another internet
                        // network remains.
                        updateNetworkState(otherInternetNetworkUp(connectivityManager, network));
                    }
                };

        NetworkRequest networkRequest =
                new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    private void registerReceiver() {
        receiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                            updateNetworkState(isConnected);
                            // Retries only when this broadcast moves the state from disconnected
                            // to connected; repeated connected broadcasts leave wasConnected true
                            // and do nothing.
                            if (isConnected && isNewlyConnected()) {
                                refresh();
                            }
                        }
                    }
                };
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    private void refresh() {
        DownloadManager.getInstance().retryDownload();
    }

    private void updateNetworkState(boolean isConnected) {
        wasConnected = connected;
        connected = isConnected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void init(Context context) {
        this.context = context;
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInitialNetworkState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerCallback();
        } else {
            registerReceiver();
        }
    }
}
