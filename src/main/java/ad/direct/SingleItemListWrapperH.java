/*
 * Wraps one item in a list through NonNullListBuilder.fromArray on a one-element array.
 */
package ad.direct;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class SingleItemListWrapperH {
    public static List toSingletonList(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
