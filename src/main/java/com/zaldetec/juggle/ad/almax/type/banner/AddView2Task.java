/*
 * Runs on the UI thread to attach the second banner view to the activity content, visible only
 * while slot 2 is selected.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

import android.view.View;

class AddView2Task implements Runnable {

    private final View2AdListener listener;

    AddView2Task(View2AdListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        // Uses the listener's shared layout params, so all three views sit in the same spot.
        listener.activity.addContentView(listener.adapter.adView2, listener.param);
        listener.adapter.adView2.setVisibility(listener.adapter.showingIndex == 2 ? View.VISIBLE : View.GONE);
    }

}
