package events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners by event type ("connectivity_change" …). post calls each listener of the type; a
 * listener may remove itself while it is called.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void addListener(String type, EventListener listener) {
        listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeListener(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(String type, Object args) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        for (EventListener listener : list) {
            listener.onEvent(type, args);
        }
    }
}
