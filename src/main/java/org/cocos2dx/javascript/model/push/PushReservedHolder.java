/*
 * Declares an empty abstract class with no members or behavior.
 */
package org.cocos2dx.javascript.model.push;

public abstract class PushReservedHolder {
}
