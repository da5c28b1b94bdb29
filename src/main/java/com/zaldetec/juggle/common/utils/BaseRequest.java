/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.zaldetec.juggle.common.utils;

public abstract class BaseRequest {

}
