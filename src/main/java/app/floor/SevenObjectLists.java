/*
 * Puts the seven arguments into an array and returns NonNullListBuilder.fromArray's raw List for
 * it.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SevenObjectLists {

    public static List listOf(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        return NonNullListBuilder.fromArray(new Object[]{a, b, c, d, e, f, g});
    }

}
