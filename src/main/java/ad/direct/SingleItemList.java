/*
 * Wraps one object in a single-element List using NonNullListBuilder.fromArray.
 */
package ad.direct;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingleItemList {

    public static List wrap(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
