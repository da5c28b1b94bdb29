package com.zaldetec.juggle.ad.almax.base;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public interface AdCallback extends AdManager, AdapterBase, BaseAdCallback, BaseAdListener, AdEventListener {
    void onSuccess(WAdConfig config);

    void onFailure(WAdConfig config);

    /**
     * init is a boxed Boolean, so implementations must handle null.
     */
    void onResult(Boolean init, String o);

    /** The ad managers' load-success call: the same event as onSuccess. */
    default void onLoaded(WAdConfig config) {
        onSuccess(config);
    }

    /** The ad managers' paid-revenue call: the same event as onAdRevenuePaid. */
    default void onRevenuePaid(WAdConfig config) {
        onAdRevenuePaid(config);
    }
}
