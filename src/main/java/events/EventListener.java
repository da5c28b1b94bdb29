package events;

/**
 * Called by EventBus for each event of the type it was added for.
 */
public interface EventListener {
    void onEvent(String type, Object args);
}
