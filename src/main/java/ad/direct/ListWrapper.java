package ad.direct;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListWrapper {
    /**
     * Wraps obj in a one-element array for NonNullListBuilder.fromArray.
     */
    public static List toList(Object obj) {
        Object[] items = new Object[]{obj};
        return NonNullListBuilder.fromArray(items);
    }
}
