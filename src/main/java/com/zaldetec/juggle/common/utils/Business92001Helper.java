package com.zaldetec.juggle.common.utils;

/**
 * The per-unit floor settings under another name; DisplayUtils holds them.
 */
public abstract class Business92001Helper extends DisplayUtils {
}
