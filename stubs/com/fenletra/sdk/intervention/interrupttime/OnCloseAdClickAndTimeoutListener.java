// Stand-in for the fenletra ad-quality SDK's OnCloseAdClickAndTimeoutListener: told each second how long the ad has been shown.
package com.fenletra.sdk.intervention.interrupttime;

public interface OnCloseAdClickAndTimeoutListener {
    void onCurrentAdShowTime(int adShowTime);
}
