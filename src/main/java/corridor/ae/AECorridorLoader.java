package corridor.ae;

import ad.loadcallback.LoadCallback;

/**
 * The corridor side of an "interrupt_load" unit: the unit hands it the held-back load, and asks
 * whether the corridor's template waits on an algorithm before loading.
 */
public interface AECorridorLoader {
    void onCorridorLoaded(String adUnitId, LoadCallback callback);

    boolean isCorridorReady();
}
