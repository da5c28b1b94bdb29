package com.zaldetec.juggle.ad.almax.base;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * Paid-revenue event of a shown ad; AdCallback extends it, so a platform's callback receives it.
 * Callbacks that track no revenue leave it out.
 */
public interface AdEventListener {
    default void onAdRevenuePaid(WAdConfig config) {
    }
}
