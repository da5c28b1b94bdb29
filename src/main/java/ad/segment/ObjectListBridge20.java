/*
 * Returns the List that NonNullListBuilder.fromArray builds from a two-element array holding both
 * arguments in order.
 */
package ad.segment;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListBridge20 {
    public static List toList(Object e, Object e2) {
        return NonNullListBuilder.fromArray(new Object[]{e, e2});
    }
}
