package com.hs.adx.vast;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One VAST tracker: its content (usually a URL) and the event it belongs to.
 */
public class Tracker implements Serializable {
    private static final long serialVersionUID = 0L;
    private final TrackerType trackerType;
    private final String content;
    private final String event;

    public Tracker(@NonNull TrackerType trackerType, @NonNull String content, String event) {
        this.trackerType = trackerType;
        this.content = content;
        this.event = event;
    }

    public Tracker(@NonNull String content, String event) {
        this(TrackerType.TRACKING_URL, content, event);
    }

    public TrackerType getTrackerType() {
        return trackerType;
    }

    public String getContent() {
        return content;
    }

    public String getEvent() {
        return event;
    }
}
