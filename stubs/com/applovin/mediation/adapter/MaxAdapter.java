// Stand-in for AppLovin MAX's MaxAdapter (a mediated network's adapter): its init completion types.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    enum InitializationStatus {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED_SUCCESS,
        INITIALIZED_FAILURE
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }
}
