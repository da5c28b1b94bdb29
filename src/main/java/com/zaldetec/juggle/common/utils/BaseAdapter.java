/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.zaldetec.juggle.common.utils;

public abstract class BaseAdapter {

}
