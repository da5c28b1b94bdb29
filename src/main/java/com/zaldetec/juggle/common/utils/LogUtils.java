package com.zaldetec.juggle.common.utils;

/**
 * The debug switches under another name; DebugFlags holds them.
 */
public abstract class LogUtils extends DebugFlags {
}
