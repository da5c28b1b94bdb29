package com.zaldetec.juggle.common.utils;

/**
 * The debug switches under the name some callers use; they are DebugFlags' own fields.
 */
public abstract class DebugConfig extends DebugFlags {
}
