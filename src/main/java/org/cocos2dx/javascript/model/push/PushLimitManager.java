/*
 * Enforces a per-day push count kept in MMKV: canSendNotification compares the last recorded send
 * time with now, and increaseCount bumps the count and records the time. The count is only reset
 * lazily, inside canSendNotification, when the stored time falls on another day.
 */
package org.cocos2dx.javascript.model.push;

import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.DateTimeUtils;

/**
 * 推送每日次数限制
 */
public class PushLimitManager{

    private static volatile PushLimitManager instance;

    private PushLimitManager() {
    }

    private int getNotificationCount(){
        return PrefsManager.getInstance().getMmkv().getInt("notification_count", 0);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; a Throwable during
     * creation is reported and rethrown.
     */
    public static PushLimitManager getInstance() {
        if (instance == null) {
            synchronized (PushLimitManager.class) {
                try {
                    if (instance == null) {
                        instance = new PushLimitManager();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report(e, "org/cocos2dx/javascript/model/push/PushLimitManager", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }

    private void setNotificationCount(int count){
        PrefsManager.getInstance().getMmkv().putInt("notification_count", count);
    }

    public boolean canSendNotification() {

        long lastNotificationTime = PrefsManager.getInstance().getMmkv().getLong("last_notification_time", 0L);
        long currentTime = System.currentTimeMillis();

        // Checking on a new day also zeroes the counter as a side effect, e.g. a count of 3 from
        // yesterday becomes 0 and the call returns true.
        if(!DateTimeUtils.isSameDay(lastNotificationTime, currentTime)){
            setNotificationCount(0);
            return true;
        }

        if (getNotificationCount() >= getMaxCountPerDay()) {
            StringBuilder sb = new StringBuilder();
            sb.append("PushLimitManager 同一天，超过次数限制 count = ").append(getNotificationCount());
            return false;
        }

        return true;
    }

    public int getMaxCountPerDay(){
        // Defaults to 3 when no limit was stored.
        return PrefsManager.getInstance().getMmkv().getInt("push_max_count_pre_day", 3);
    }

    public void increaseCount(){
        int count = getNotificationCount();
        count += 1;
        setNotificationCount(count);

        long currentTime = System.currentTimeMillis();
        // Storing the time here ties the count to the day it was made on.
        PrefsManager.getInstance().getMmkv().putLong("last_notification_time", currentTime);

        StringBuilder sb = new StringBuilder();
        sb.append("PushLimitManager increaseCount =  ").append(count).append("  today = ").append(currentTime);

    }
}
