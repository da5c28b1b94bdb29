/*
 * Wraps one object in a list built by NonNullListBuilder.fromArray.
 */
package ad.banner;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListHelper32 {
    public static List toList(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
