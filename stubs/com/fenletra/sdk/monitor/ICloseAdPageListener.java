// Stand-in for the fenletra ad-quality SDK's ICloseAdPageListener.
package com.fenletra.sdk.monitor;

/**
 * Told when a full-screen ad's page stays open longer than its countdown allows.
 */
public interface ICloseAdPageListener {

    void onCloseAdOverlongTimePage(long countDownDelayTime, String networkName);
}
