/*
 * Tells whether the stored last-open time, in milliseconds, falls within the last timeout seconds.
 */
package app.push.rules;

import com.zaldetec.juggle.common.utils.PrefsManager;

/**
 * 用户最近是否有打开应用的检测
 */
public abstract class RecentOpenCheck{
    public static boolean isOpenedWithin(long timeout) {
        long nowTime = System.currentTimeMillis();
        long lastTime = PrefsManager.getInstance().getLong("s_is_last_open_time",0l);
        // For example, a timeout of 3600 at now T needs lastTime in [T−3,600,000, T]. A timeout of
        // -1 puts the window in the future, so the result is false.
        return lastTime >= (nowTime - timeout * 1000) && lastTime <= nowTime ;
    }
}
