/*
 * Runs on the UI thread to attach the third banner view to the activity content, visible only
 * while slot 3 is selected.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

import android.view.View;

class AddView3Task implements Runnable {

    private final View3AdListener listener;

    AddView3Task(View3AdListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        // Uses the listener's shared layout params, so all three views sit in the same spot.
        listener.activity.addContentView(listener.adapter.adView3, listener.param);
        listener.adapter.adView3.setVisibility(listener.adapter.showingIndex == 3 ? View.VISIBLE : View.GONE);
    }

}
