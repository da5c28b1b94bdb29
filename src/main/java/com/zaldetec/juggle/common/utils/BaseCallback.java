/*
 * Declares an empty abstract type with no members at all.
 */
package com.zaldetec.juggle.common.utils;

public abstract class BaseCallback {

}
