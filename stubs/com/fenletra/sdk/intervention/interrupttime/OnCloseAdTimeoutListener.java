// Stand-in for the fenletra ad-quality SDK's OnCloseAdTimeoutListener: told each second how long the ad has been shown.
package com.fenletra.sdk.intervention.interrupttime;

public interface OnCloseAdTimeoutListener {
    void onCurrentAdShowTime(int adShowTime);
}
