/*
 * Wraps one element, which may itself be null, in a List built by NonNullListBuilder.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListUtils {
    public static List toList(final Object element) {
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
