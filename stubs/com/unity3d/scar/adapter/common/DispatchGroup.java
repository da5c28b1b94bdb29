// Stand-in for the Unity Ads SCAR adapter's DispatchGroup, its query coordinator: each signal query
// enters it and leaves it when its answer is in; the action given to notify runs once, when every
// query that entered has left.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
    private int pending;
    private Runnable done;

    public synchronized void enter() {
        pending++;
    }

    public void leave() {
        Runnable run;
        synchronized (this) {
            pending--;
            run = takeIfDone();
        }
        if (run != null) run.run();
    }

    public void notify(Runnable action) {
        Runnable run;
        synchronized (this) {
            done = action;
            run = takeIfDone();
        }
        if (run != null) run.run();
    }

    private Runnable takeIfDone() {
        if (pending > 0 || done == null) return null;
        Runnable run = done;
        done = null;
        return run;
    }
}
