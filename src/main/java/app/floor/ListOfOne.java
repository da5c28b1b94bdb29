/*
 * Wraps a single object in a one-element list, through ListFactory.of in create and
 * NonNullListBuilder.fromArray in createList.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;
import collect.ListFactory;

public abstract class ListOfOne {
    public static List create(Object item) {
        return ListFactory.of(new Object[]{item});
    }

    public static List createList(Object a) {
        return NonNullListBuilder.fromArray(new Object[]{a});
    }
}
