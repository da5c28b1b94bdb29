/*
 * Contract that each push plan meets: an id, a limit check, a dispatch step, and the last time for
 * each event type.
 */
package app.push3;

public interface MidaNo {

    /**
     *
     * @return 方案 ID，用于区分不同方案
     */
    public String getPlanId();

    public boolean isLimited();

    public void dispatch();

    long getLastTime(String eventType);
}
