/*
 * Wraps one object into a one-element list via NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingletonListUtils {
    public static List singletonList(Object asOne) {
        return NonNullListBuilder.fromArray(new Object[]{asOne});
    }
}
