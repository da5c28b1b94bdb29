package com.zaldetec.juggle.common.utils;

/**
 * Device facts under another name; DeviceInfoUtils reads them.
 */
public abstract class NetUtils extends DeviceInfoUtils {
}
