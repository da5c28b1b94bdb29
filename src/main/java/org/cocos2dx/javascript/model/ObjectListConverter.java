/*
 * Wraps a single value in a one-element array and returns NonNullListBuilder.fromArray's list for
 * it.
 */
package org.cocos2dx.javascript.model;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListConverter {
    public static List toList(Object value) {
        return NonNullListBuilder.fromArray(new Object[]{value});
    }
}
