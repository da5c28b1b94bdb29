/*
 * Declares an abstract type with no members, so it adds no behaviour.
 */
package org.cocos2dx.javascript;

public abstract class EmptyBaseThree {
}
