/*
 * Turns a single item into a list by way of NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class OneItemListFactoryC {
    public static List toList(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
