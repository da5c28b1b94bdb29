/*
 * Abstract class with no members, so it carries no state or behavior.
 */
package org.cocos2dx.javascript.model;

public abstract class BaseMarker { }
