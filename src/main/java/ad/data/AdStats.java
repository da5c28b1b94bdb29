/*
 * Collects per-ad runtime state and timings for reporting. Setters fill the fields, and two of
 * them also stamp the current wall-clock time, so those timestamps record when the state last
 * changed rather than any value passed in. A second group of short-named getters exposes the same
 * fields, some under names unrelated to the field: getScene returns unitId, getAdId returns
 * placement and getAbId returns platform.
 */
package ad.data;

import android.text.TextUtils;

public class AdStats {
    private String platform = "NULL";
    private String unitId = "NULL";
    private boolean ready = true;
    private int level = -1;
    /**
     * Starts as the empty string, and addTag puts a comma before each tag, so once any tag is
     * added the value always begins with a comma.
     */
    private String tags = "";
    private int retryCount = -1;
    private long timeoutMs = -1;
    private long loadTimeMs = -1;
    private String placement = "NULL";
    private long requestTimeMs = -1;
    private long reportTimeMs = -1;
    private boolean playing = false;
    private long showStartMs = -1;
    private long waitMs = -1;
    private long expireMs = -1;

    public AdStats() {
    }

    public void addTag(String tag) {
        // Null and empty tags are skipped, so no empty segment is added; for example addTag("a")
        // then addTag("b") gives ",a,b".
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        tags = tags + "," + tag;
    }

    public String getTags() {
        return tags;
    }


    public int getLevel() {
        return level;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getWaitMs() {
        return waitMs;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getExpireMs() {
        return expireMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public long getShowStartMs() {
        return showStartMs;
    }

    public long getReportTimeMs() {
        return reportTimeMs;
    }

    public long getRequestTimeMs() {
        return requestTimeMs;
    }

    public String getPlacement() {
        return placement;
    }

    public long getLoadTimeMs() {
        return loadTimeMs;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isPlaying() {
        return playing;
    }



    public void setLevel(int level) {
        this.level = level;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setWaitMs(long waitMs) {
        this.waitMs = waitMs;
    }

    public void setReady(boolean ready) {
        // Every call, even one that repeats the current value, overwrites loadTimeMs with the
        // current time, which getFgT reports.
        this.loadTimeMs = System.currentTimeMillis();
        this.ready = ready;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setExpireMs(long expireMs) {
        this.expireMs = expireMs;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // showStartMs is restamped on each call, including when playing is set to false.
        this.showStartMs = System.currentTimeMillis();
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    // The APM report fields (CommonParams, DauUploadTask) read these values under their short
    // report names.
    public void setForeground(boolean foreground) {
        // Goes through setReady, so the flag and its loadTimeMs timestamp are always updated
        // together.
        setReady(foreground);
    }

    public boolean getFored() {
        return ready;
    }

    public long getFgT() {
        return loadTimeMs;
    }

    public boolean getMF() {
        return playing;
    }

    public long getMFT() {
        return showStartMs;
    }

    public String getScene() {
        return unitId;
    }

    public String getUtag() {
        return tags;
    }

    public String getAdId() {
        return placement;
    }

    public String getAbId() {
        return platform;
    }

    public int getGId() {
        return level;
    }

    public int getGid() {
        // Delegates to getGId, so both names return level.
        return getGId();
    }

    public int getSSt() {
        return retryCount;
    }

    public long getSOn() {
        return timeoutMs;
    }

    public long getSOff() {
        return reportTimeMs;
    }

    public long getAppSt() {
        return expireMs;
    }

    public long getHideLt() {
        return waitMs;
    }
}
