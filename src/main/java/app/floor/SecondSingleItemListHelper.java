package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class SecondSingleItemListHelper {
    /**
     * Builds a one-element list from element through NonNullListBuilder.fromArray.
     */
    public static List toList(Object element){
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
