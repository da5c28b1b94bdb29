/*
 * Plain mutable record of one playback, holding index, label, start and end times, source type,
 * key and count, set and read through accessors with no checks or derived values.
 */
package com.hs.adx.hella.internal;

public class PlaybackRecord {
    private int index;
    private String label;
    private long startTime;
    private long endTime;
    private int sourceType;
    private String key;
    private int count;

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getKey() {
        return key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only the second argument is kept; name is not stored.
     */
    public void setLabel(String name, String label) {
        this.label = label;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
