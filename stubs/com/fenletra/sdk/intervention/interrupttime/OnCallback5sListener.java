// Stand-in for the fenletra ad-quality SDK's OnCallback5sListener: told how long the ad has been shown.
package com.fenletra.sdk.intervention.interrupttime;

public interface OnCallback5sListener {
    void onEvent(int adShowTime);
}
