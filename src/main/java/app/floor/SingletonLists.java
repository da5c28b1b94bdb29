/*
 * Wraps a single element in a list built by NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingletonLists {
    public static List singletonList(Object element) {
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
