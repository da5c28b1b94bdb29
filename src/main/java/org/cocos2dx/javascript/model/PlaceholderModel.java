/*
 * An empty abstract class with no members, which cannot be instantiated directly.
 */
package org.cocos2dx.javascript.model;

public abstract class PlaceholderModel {
}
