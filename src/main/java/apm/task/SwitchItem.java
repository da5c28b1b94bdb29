package apm.task;

/**
 * One APM task as TaskManager keeps it: cloud config switches it on or off, TaskManager starts
 * the enabled ones and stops all of them.
 */
public abstract class SwitchItem {
    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void start();

    public abstract void stop();
}
