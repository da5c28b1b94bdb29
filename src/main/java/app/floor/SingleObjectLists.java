/*
 * Wraps one argument in a one-element array and returns NonNullListBuilder.fromArray's raw List.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingleObjectLists {
    public static List listOf(Object element) {
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
