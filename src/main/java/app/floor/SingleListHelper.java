/*
 * Builds a list from one object via NonNullListBuilder.fromArray on a one-element array.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingleListHelper {

    public static List singletonList(Object o) {
        return NonNullListBuilder.fromArray(new Object[]{o});
    }
}
