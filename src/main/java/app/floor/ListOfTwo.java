/*
 * Passes both arguments as an array to NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListOfTwo {
    public static List createList(Object a, Object b) {
        return NonNullListBuilder.fromArray(new Object[]{a, b});
    }
}
