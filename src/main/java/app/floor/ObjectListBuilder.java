/*
 * Packs seven arguments, in order, into an array and returns the list NonNullListBuilder.fromArray
 * builds from it.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListBuilder {

    public static List toList(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        return NonNullListBuilder.fromArray(new Object[]{first, second, third, fourth, fifth, sixth, seventh});
    }
}
