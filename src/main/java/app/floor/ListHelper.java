package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ListHelper {
    /**
     * Wraps obj as a one-element array for NonNullListBuilder.fromArray.
     */
    public static List toList(Object obj) {
        return NonNullListBuilder.fromArray(new Object[] {obj});
    }
}
