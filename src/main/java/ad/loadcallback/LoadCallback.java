package ad.loadcallback;

/**
 * The load that a floor-price algorithm or corridor setter holds back until it has set its floor;
 * it runs the load when the algorithm lets it go. Callers name that step load, onComplete, proceed
 * or run: all are the same step.
 */
public interface LoadCallback {
    void load();

    default void onComplete() {
        load();
    }

    default void proceed() {
        load();
    }

    default void run() {
        load();
    }
}
