/*
 * Runs the age-based APM cleanup after the user unlocks the device, at most once per configured
 * cleanInterval. The receiver compares the last clean time kept in preferences, schedules
 * ApmStorage.cleanExpired on the thread pool and stores the new time. Nothing is received until
 * register is called.
 */
package apm.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.apm.PrefsUtils;
import app.apm.ThreadPoolManager;
import apm.config.ConfigManager;

/**
 * 解锁清理组件类
 */
 public class UnlockCleaner {
    private BroadcastReceiver userPresentReceiver;

    private Context context;

    public UnlockCleaner(Context context) {
        this.userPresentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
                    long now = System.currentTimeMillis();
                    // A missing stored time reads as 0. The new time is saved when the cleanup is
                    // scheduled, not when it finishes.
                    if (now - getLastCleanTime() >= ConfigManager.getInstance().getConfig().cleanInterval) {
                        runClean();
                        setLastCleanTime(now);
                    }
                }
            }
        };
        this.context = context;
    }

    private void runClean() {
        // Runs 5000 ms later, off the receiver's thread.
        ThreadPoolManager.executeDelayed(new Runnable() {
            public void run() {
                ApmStorage.getInstance().cleanExpired();
            }
        }, 5000L);
    }
    private long getLastCleanTime() {
        return PrefsUtils.getLong2(this.context, "sp_key_last_clean_time", 0L);
    }

    private void setLastCleanTime(long value) {
        PrefsUtils.putLong2(this.context, "sp_key_last_clean_time", value);
    }

    public void register() {
        try {
            // A registration failure is swallowed, leaving the cleaner inactive.
            this.context.registerReceiver(this.userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        } catch (Exception exception) {}
    }
}
