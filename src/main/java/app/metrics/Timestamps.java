/*
 * Holds a start time, end time and duration in milliseconds; the duration is stored as given
 * rather than computed from start and end, and it is the only field that can change after
 * construction.
 */
package app.metrics;

public class Timestamps {
    private long startMillis;
    private long endMillis;
    private long durationMillis;


    public Timestamps(long startMillis, long endMillis, long durationMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

}
