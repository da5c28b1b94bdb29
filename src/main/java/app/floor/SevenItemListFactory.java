package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SevenItemListFactory {
    /**
     * The arguments go into the array in order: item, then item1 through item6.
     */
    public static List toList(Object item, Object item1, Object item2, Object item3, Object item4, Object item5, Object item6) {
        return NonNullListBuilder.fromArray(new Object[]{item, item1, item2, item3, item4, item5, item6});
    }
}
