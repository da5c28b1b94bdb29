/*
 * Wraps one value in a one-element array and builds a List from it via
 * NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListUtil1 {

    public static List listOf(Object t1) {
        return NonNullListBuilder.fromArray(new Object[]{t1});
    }

}
