/*
 * Declares an empty abstract class with no members or logic.
 */
package com.zaldetec.juggle.common.utils;

public abstract class BaseHelper {

}
