/*
 * Wraps a single object into a list built by NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListWrapper {
    public static List asList(Object object) {
        return NonNullListBuilder.fromArray(new Object[]{object});
    }
}
