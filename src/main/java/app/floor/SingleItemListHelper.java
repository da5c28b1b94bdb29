/*
 * Wraps a single element in a list through NonNullListBuilder.fromArray.
 */
package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class SingleItemListHelper {
    public static List toList(Object element){
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
