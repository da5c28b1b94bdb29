package com.hs.adx.vast;

/**
 * VAST linear tracking events, by the name the Tracking element's "event" attribute gives.
 */
public enum TrackingEvent {
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete");

    private final String name;

    TrackingEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
