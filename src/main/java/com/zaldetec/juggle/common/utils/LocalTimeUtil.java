package com.zaldetec.juggle.common.utils;

/**
 * The local hour of day under the name the corridor setters read it by; DayHourCounter gives it.
 */
public abstract class LocalTimeUtil extends DayHourCounter {
}
