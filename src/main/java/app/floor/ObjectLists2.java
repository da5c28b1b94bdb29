/*
 * Packs exactly seven values, in argument order, into an array and returns the list
 * NonNullListBuilder.fromArray builds from it.
 */
package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectLists2 {

    public static List toList(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        return NonNullListBuilder.fromArray(new Object[]{first, second, third, fourth, fifth, sixth, seventh});
    }
}
