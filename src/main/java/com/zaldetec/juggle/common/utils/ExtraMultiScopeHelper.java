package com.zaldetec.juggle.common.utils;

/**
 * The per-group floor settings under the name most callers use; DisplayUtils holds them and
 * does the work.
 */
public abstract class ExtraMultiScopeHelper extends DisplayUtils {
}
