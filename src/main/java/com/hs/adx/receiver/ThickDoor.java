/*
 * Lets a developer broadcast the "door" action to change logging verbosity and test-server use at
 * runtime. onReceive first stores the extras and a fresh timestamp in the "door" preferences
 * through saveState. refresh then reads them back and applies them only while that timestamp is
 * younger than expiredHours.
 */
package com.hs.adx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import logging.Logger2;

import ad.session.TestServerConfig;

import app.settings2.PrefsStore;

/**
 * example :
 * adb shell am broadcast -a door --ei expired 24
 * adb shell am broadcast -a door --ei level 1
 */
public class ThickDoor extends BroadcastReceiver {

    // hours
    private static int expiredHours;

    private void refresh(Context context, boolean initing) {
        PrefsStore store = new PrefsStore(context, "door");
        final long ts = store.getLong("ts");
        final long now = System.currentTimeMillis();
        final long msGap = now - ts;
        Logger2.trace("ThickDoor refresh");
        // While expiredHours is still 0, which is its process-wide default until an "expired"
        // extra arrives, any non-negative gap returns here and nothing is applied.
        if (msGap >= TimeUnit.HOURS.toMillis(expiredHours)) return;

        final int level = store.getInt("l", 0);
        // Example: level 2 gives logger level 2 and, through setHostMode, test servers on; level 0
        // gives logger level 10 and test servers off.
        Logger2.setLevel(level >= 1 ? 2 : 10);
        setHostMode(context, level);
    }


    private void setHostMode(Context context, int mode) {
        Logger2.logDebug("Adm.wdr", "#setHostMode=" + mode);
        // Modes outside 0 to 2 fall through without changing the test-server setting.
        switch (mode) {
            case 0:
            case 1: {
                TestServerConfig.setUseTestServers(context, false);
                break;
            }
            case 2: {
                TestServerConfig.setUseTestServers(context, true);
                break;
            }
        }
    }

    protected void saveState(Context context, Intent intent) {
        PrefsStore store = new PrefsStore(context, "door");
        if (intent.hasExtra("expired")) {
            expiredHours = intent.getIntExtra("expired", expiredHours);
            store.putInt("e", expiredHours);
        }

        // Without a "level" extra, the previously stored "l" value is kept.
        if (intent.hasExtra("level")) {
            final int level = intent.getIntExtra("level", 0);
            store.putInt("l", level);
        }

        // The timestamp is rewritten on every broadcast, so each one restarts the expiry window.
        store.putLong("ts", System.currentTimeMillis());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("door".equals(intent.getAction())) {
            String.valueOf(intent.getExtras());
            saveState(context, intent);
            refresh(context, true);
        }
    }

}
