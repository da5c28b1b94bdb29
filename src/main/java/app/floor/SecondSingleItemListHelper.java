package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class SecondSingleItemListHelper {
    /**
     * Builds a one-element list from obj through NonNullListBuilder.fromArray.
     */
    public static List toList(Object obj){
        return NonNullListBuilder.fromArray(new Object[]{obj});
    }
}
