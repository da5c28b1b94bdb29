/*
 * An empty abstract class that holds no constants or code.
 */
package com.zaldetec.juggle.common.utils;

public abstract class BaseConstants {

}
