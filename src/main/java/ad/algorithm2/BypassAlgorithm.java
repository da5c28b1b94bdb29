package ad.algorithm2;

import ad.algorithm1.AlgorithmBase;
import ad.algorithm1.AlgorithmCallback;
import app.ad.config.AEAlgorithm;

public class BypassAlgorithm extends AlgorithmBase {

    public BypassAlgorithm(AEAlgorithm config) {
        super(config);
    }

    /**
     * Finishes at once without any algorithm request. A null callback is allowed and nothing is
     * called.
     */
    @Override
    public void beforeLoad(String adUnitId, AlgorithmCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public boolean skipAlgorithm() {
        return true;
    }
}
