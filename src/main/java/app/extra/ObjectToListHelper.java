/*
 * Wraps one object in a single-element array and passes it to NonNullListBuilder.fromArray to get
 * a List.
 */
package app.extra;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectToListHelper {

    public static List toList(Object objs) {
       return NonNullListBuilder.fromArray(new Object[]{objs});
    }
}
