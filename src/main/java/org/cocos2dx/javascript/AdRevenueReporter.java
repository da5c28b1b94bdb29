package org.cocos2dx.javascript;

import logging.Logger2;

/**
 * Notes each revenue event that AdRevenueTracker has sent, with the platform it went to.
 */
public class AdRevenueReporter {
    public static final AdRevenueReporter instance = new AdRevenueReporter();

    private AdRevenueReporter() {
    }

    public void recordEvent(String platform, String eventKey) {
        Logger2.debug("AdRevenueReporter", platform + " <- " + eventKey);
    }
}
