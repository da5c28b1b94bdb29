package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ListHelper {
    /**
     * Wraps element as a one-element array for NonNullListBuilder.fromArray.
     */
    public static List toList(Object element) {
        return NonNullListBuilder.fromArray(new Object[] {element});
    }
}
