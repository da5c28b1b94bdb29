/*
 * Places the one item in a single-element array and returns NonNullListBuilder.fromArray's result.
 */
package org.cocos2dx.javascript.model;

import java.util.List;
import app.collect.NonNullListBuilder;

public abstract class ObjectListWrapperU7 {
    public static List toList(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
