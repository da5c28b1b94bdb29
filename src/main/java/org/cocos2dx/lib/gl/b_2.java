/*
 * Declares an empty abstract class with no members or behavior.
 */
package org.cocos2dx.lib.gl;

public abstract class b_2 {}
