/*
 * Wraps one object in a list built by NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListWrapper {

    public static List wrapInList(Object o) {
        return NonNullListBuilder.fromArray(new Object[]{o});
    }
}
