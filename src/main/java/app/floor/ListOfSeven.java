/*
 * Wraps its seven arguments in an array and returns NonNullListBuilder.fromArray's raw List.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListOfSeven {
    public static List createList(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        return NonNullListBuilder.fromArray(new Object[]{a, b, c, d, e, f, g});
    }
}
