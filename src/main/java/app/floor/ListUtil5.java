/*
 * Packs five values into an array in argument order and builds a List from it via
 * NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListUtil5 {

    public static List listOf(Object t1, Object t2, Object t3, Object t4, Object t5) {
        return NonNullListBuilder.fromArray(new Object[]{t1, t2, t3, t4, t5});
    }

}
