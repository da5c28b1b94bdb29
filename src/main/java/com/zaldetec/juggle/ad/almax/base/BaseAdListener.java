package com.zaldetec.juggle.ad.almax.base;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * AdCallback's failure callback, under the name the banner adapters take it by; every AdCallback
 * is one. The banner helpers hand it on where BaseAdCallback or AdManager is taken, so it is both.
 */
public interface BaseAdListener extends BaseAdCallback, AdManager {
    void onFailure(WAdConfig config);
}
