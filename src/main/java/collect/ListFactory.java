package collect;

import java.util.List;

import app.collect.NonNullListBuilder;

/**
 * The list factory that ListOfOne and ListOfThree name. NonNullListBuilder does the work: the
 * list is read-only and a null element throws.
 */
public abstract class ListFactory {
    public static List of(Object[] items) {
        return NonNullListBuilder.fromArray(items);
    }
}
