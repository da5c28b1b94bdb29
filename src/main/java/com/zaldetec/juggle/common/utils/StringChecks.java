package com.zaldetec.juggle.common.utils;

/**
 * StringUtils' checks under another name.
 */
public abstract class StringChecks extends StringUtils {
}
