package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListOfOne {
    public static List createList(Object a) {
        // Passes the single argument as a one-element array to NonNullListBuilder.
        return NonNullListBuilder.fromArray(new Object[]{a});
    }
}
