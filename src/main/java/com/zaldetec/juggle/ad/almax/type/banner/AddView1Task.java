/*
 * Runs on the UI thread to attach the first banner view to the activity content, visible only
 * while slot 1 is the selected slot.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

import android.view.View;

class AddView1Task implements Runnable {

    private final View1AdListener listener;

    AddView1Task(View1AdListener listener) {
        this.listener=listener;
    }


    @Override
    public void run() {
        // Uses the listener's shared layout params, so all three views sit in the same spot.
        listener.activity.addContentView(listener.adapter.adView1, listener.param);
        listener.adapter.adView1.setVisibility(listener.adapter.showingIndex == 1 ? View.VISIBLE : View.GONE);
    }

}
