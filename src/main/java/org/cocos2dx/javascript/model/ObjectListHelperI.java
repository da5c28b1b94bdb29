/*
 * Wraps a single object in a one-element array and returns NonNullListBuilder.fromArray's list.
 */
package org.cocos2dx.javascript.model;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListHelperI {
    public static List toList(Object item) { return NonNullListBuilder.fromArray(new Object[]{item}); }
}
