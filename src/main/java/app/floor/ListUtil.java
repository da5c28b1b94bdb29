package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListUtil {

    public static List toList(Object element) {
        // Wraps element as a one-element array before building the list.
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
