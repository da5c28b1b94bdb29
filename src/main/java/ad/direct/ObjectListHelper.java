/*
 * Wraps its one argument in a single-element array and returns NonNullListBuilder.fromArray's list
 * of it.
 */
package ad.direct;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListHelper {
    public static List listOf(Object e) {
        return NonNullListBuilder.fromArray(new Object[]{e});
    }
}
