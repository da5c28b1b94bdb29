package com.zaldetec.juggle.common.utils;

/**
 * The store under the name most callers use. PrefsManager holds all of its work, and both names
 * hand out the one shared instance, so a value set through either is read through the other.
 */
public class VSPUtils extends PrefsManager {

    VSPUtils() {
    }

    public static VSPUtils getInstance() {
        return (VSPUtils) PrefsManager.getInstance();
    }
}
