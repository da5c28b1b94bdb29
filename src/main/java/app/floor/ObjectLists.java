/*
 * Wraps a single object in a list through NonNullListBuilder.fromArray.
 */
package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectLists {

    public static List toList(Object object) {
        return NonNullListBuilder.fromArray(new Object[] {object});
    }
}
