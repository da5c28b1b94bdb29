/*
 * Wraps the single argument in an array and returns the raw List built by
 * NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingleObjectListsAlt {
    public static List listOf(Object element) {
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
