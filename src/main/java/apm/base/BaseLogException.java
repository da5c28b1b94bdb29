package apm.base;

import apm.task.SwitchItem;

/**
 * The base of the APM tasks, named by their switch key ("fps", "anr" …). Each subclass guards its
 * own start with one of the flags below (started, isStarted or running), checks its conditions
 * and then calls super.start; stop clears started and isStarted so that a stopped task can start
 * again. running stays: the watchdog's polling loop clears it when the loop ends.
 */
public class BaseLogException extends SwitchItem {
    protected final String name;
    protected volatile boolean started;
    protected volatile boolean isStarted;
    protected volatile boolean running;
    protected boolean installed;

    public BaseLogException(String name) {
        this.name = name;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        started = false;
        isStarted = false;
    }
}
