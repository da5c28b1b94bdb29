/*
 * An empty abstract class; it has no state or methods.
 */
package com.zaldetec.juggle.common.utils;

public abstract class BaseModel {

}
