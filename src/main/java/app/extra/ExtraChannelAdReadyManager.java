/*
 * Lazily created process-wide singleton that holds one AdExtraProvider, written by setProvider and
 * read back by getProvider; the provider stays null until set.
 */
package app.extra;

import diagnostics2.ExceptionReporter;

/**
 * 单例, 持有 AdExtraProvider
 */
public class ExtraChannelAdReadyManager {

    /**
     * volatile so the double-checked lazy init in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ExtraChannelAdReadyManager instance;
    private AdExtraProvider provider;

    private ExtraChannelAdReadyManager() {
    }

    public static ExtraChannelAdReadyManager getInstance() {
        if (instance == null) {
            synchronized (ExtraChannelAdReadyManager.class) {
                try {
                    if (instance == null) {
                        instance = new ExtraChannelAdReadyManager();
                    }
                } catch (Throwable e) {
                    // Reports and then rethrows, so a failed construction still reaches the
                    // caller.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraChannelAdReadyManger", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }
    public AdExtraProvider getProvider() {
        return provider;
    }
    public void setProvider(AdExtraProvider provider) {
        this.provider = provider;
    }
}
