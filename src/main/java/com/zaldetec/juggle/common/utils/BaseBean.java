/*
 * An empty abstract class; it adds no fields or methods.
 */
package com.zaldetec.juggle.common.utils;

public abstract class BaseBean {

}
