/*
 * Keeps game-start listeners in registration order and calls each one with the given Activity.
 */
package app.session;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverRegistry {
    
    /**
     * Dispatch iterates a snapshot of this copy-on-write list, so a listener added during a
     * dispatch is not called in that pass. A listener added twice is called twice.
     */
    private final List observers = new CopyOnWriteArrayList<>();
    
    /**
     * 触发回调
     */
    private void dispatchGameStart(Activity activity) {

        for (GameStartListener listener: (List<GameStartListener>)observers) {
            listener.onGameStart(activity);
        }
    }
    
    public void addObserver(GameStartListener listener) {
        observers.add(listener);
    }
    
    public void notifyGameStart(Activity activity) {
        dispatchGameStart(activity);
    }
}
