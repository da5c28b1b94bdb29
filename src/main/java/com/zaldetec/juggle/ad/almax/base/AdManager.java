package com.zaldetec.juggle.ad.almax.base;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * AdCallback's failure callback, under the name the banner adapters take it by; every AdCallback
 * is one.
 */
public interface AdManager {
    void onFailure(WAdConfig config);
}
