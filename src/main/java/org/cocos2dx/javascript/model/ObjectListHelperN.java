/*
 * Puts one object into a one-element array and returns the list NonNullListBuilder.fromArray
 * builds.
 */
package org.cocos2dx.javascript.model;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListHelperN {
    public static List toList(Object item) { return NonNullListBuilder.fromArray(new Object[]{item}); }
}
