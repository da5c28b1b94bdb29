/*
 * Schedules a delayed callback that tells a listener an ad page has stayed open too long.
 * scheduleCloseAdPage first cancels any pending task, then schedules onCountDownFinished on
 * ThreadPoolHelper after countDownDelayTime milliseconds, but only for a non-empty network name
 * outside the whitelist. At most one task is pending at a time, held in scheduledCloseTask. When
 * it fires, the stored future is cleared and the listener gets the delay and network name.
 */
package talnetix.closepage;

import android.text.TextUtils;

import com.fenletra.sdk.monitor.ICloseAdPageListener;
import com.fenletra.sdk.utils.L;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.util.ThreadPoolHelper;

public class CloseAdPageTimer {
    private ICloseAdPageListener closeAdPageListener;

    private ScheduledFuture scheduledCloseTask;

    /**
     * Matched as case-insensitive substrings, so "GoogleAdManager" counts as whitelisted through
     * "google".
     */
    private final ArrayList<String> whiteListNetworks = new ArrayList<String>() {{
        add("google");
        add("facebook");
        add("admob");
        add("admanager");
        add("meta");
    }};

    /**
     * The default 180000 ms is three minutes; the value is read at scheduling time, so changes
     * affect only later schedules.
     */
    public long countDownDelayTime = 180000L;

    private void onCountDownFinished(String networkName) {
        notifyCloseAdOverlongTime(networkName);
    }

    private void notifyCloseAdOverlongTime(String networkName) {
        // Without a listener the countdown ends silently and the future stays stored.
        if (closeAdPageListener != null) {
            L.d("onCloseAdOverlongTimePage networkName=" + networkName);
            // Clearing the stored future first means a later cancelCloseAd finds nothing pending.
            cancelCloseAd();
            closeAdPageListener.onCloseAdOverlongTimePage(getCountDownDelayTime(), networkName);
        }
    }

    public void cancelCloseAd() {
        if (scheduledCloseTask != null) {
            L.d("closeAdPage mScheduledFuture cancel=" + scheduledCloseTask.cancel(true));
            scheduledCloseTask = null;
        } else {
            L.d("closeAdPage mScheduledFuture is null, not need closeAdPage!");
        }
    }

    public void setCountDownDelayTime(long countDownDelayTime) {
        L.d("setCountDownDelayTime countDownDelayTime=" + countDownDelayTime);
        this.countDownDelayTime = countDownDelayTime;
    }

    public void setCloseAdPageListener(ICloseAdPageListener listener) {
        this.closeAdPageListener = listener;
    }

    public boolean isInWhiteList(String networkName) {
        if (!TextUtils.isEmpty(networkName)) {
            String networkNameLower = networkName.toLowerCase();
            for (String whiteListName : whiteListNetworks) {
                if (networkNameLower.contains(whiteListName.toLowerCase())) {
                    L.d("network=" + networkName + ", in white List!");
                    return true;
                }
            }
        }
        return false;
    }

    public long getCountDownDelayTime() {
        return countDownDelayTime;
    }

    public void scheduleCloseAdPage(String networkName) {
        cancelCloseAd();
        // For empty or whitelisted names the call only cancels the previous task.
        if (!TextUtils.isEmpty(networkName) && !isInWhiteList(networkName)) {
            L.d("showAdPage send closeAdHandler delay message network=" + networkName + ", getCountDownDelayTime=" + getCountDownDelayTime());
            try {
                scheduledCloseTask = ThreadPoolHelper.getInstance().scheduleDelayed(() -> {
                    onCountDownFinished(networkName);
                }, getCountDownDelayTime(), TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
