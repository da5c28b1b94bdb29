/*
 * Wraps one object in a one-element array and returns NonNullListBuilder.fromArray's List.
 */
package org.cocos2dx.javascript.model;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListWrapperI7 {
    public static List wrapAsList(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
