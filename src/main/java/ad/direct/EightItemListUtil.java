/*
 * Packs its eight arguments, in order, into one array and returns the List that
 * NonNullListBuilder.fromArray builds from it.
 */
package ad.direct;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class EightItemListUtil {
    public static List listOf(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object e7, Object e8) {
        return NonNullListBuilder.fromArray(new Object[]{e1, e2, e3, e4, e5, e6, e7, e8});
    }
}
