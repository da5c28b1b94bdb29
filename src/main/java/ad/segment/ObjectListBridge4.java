/*
 * Returns the List that NonNullListBuilder.fromArray builds from a one-element array holding the
 * argument.
 */
package ad.segment;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListBridge4 {
    public static List toList(Object e) {
        return NonNullListBuilder.fromArray(new Object[]{e});
    }
}
