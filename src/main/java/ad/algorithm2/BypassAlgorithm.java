/*
 * Strategy that skips any algorithm step: beforeLoad just calls the callback's load when a
 * callback is given, and skipAlgorithm always returns true.
 */
package ad.algorithm2;

import ad.loadcallback.LoadCallback;
import strategy.AdStrategy;
import app.ad.config.AEAlgorithm;

public class BypassAlgorithm extends AdStrategy {

    public BypassAlgorithm(AEAlgorithm config) {
        super(config);
    }

    @Override
    public void beforeLoad(String adUnitId, LoadCallback callback) {
        if (callback != null) {
            callback.load();
        }
    }

    public boolean skipAlgorithm() {
        return true;
    }
}
