/*
 * Read-only accessors for a corridor's rate flags, eCPM, and load and retry counts.
 */
package corridor;

public interface CorridorState {

    public abstract boolean isInnerRate();

    public abstract boolean isFloorRate();

    public abstract double getEcpm();

    public abstract int getLoadCount();

    public abstract int getRetryCount();
}
