/*
 * Wraps a single object in a one-element array for NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

/** 单对象转列表 */
public abstract class ObjectListUtils {
    public static List toList(Object element) {
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
