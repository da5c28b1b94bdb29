/*
 * Runnable that AdUnit1LoadListener posts as its refresh timeout; when it runs on the main
 * handler, it loads ad unit 2 with the activity, config, listener and callback that the listener
 * holds.
 */
package app.floor;

import static app.floor.BannerHelper.*;

import com.zaldetec.juggle.common.utils.DebugFlags;

class AdUnit2LoadTask implements Runnable {
    final AdUnit1LoadListener listener;

    AdUnit2LoadTask(AdUnit1LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {
            new StringBuilder().append("adUnit1 banner 超过").append(getRefreshIntervalSeconds()).append("S还未刷新， ")
                    .append("去load和展示 adUnit2");
        }
        loadAdUnit2(listener.activity, listener.wAdConfig, listener.listener, listener.adCallback);
    }
}
