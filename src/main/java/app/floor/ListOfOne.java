package app.floor;

import java.util.List;

import collect.ListFactory;

/**
 * Packs a single value into a list built by ListFactory.of.
 */
public abstract class ListOfOne {
    public static List create(Object item) {
        return ListFactory.of(new Object[]{item});
    }
}
