/*
 * Wraps one argument in an array and returns NonNullListBuilder.fromArray's list.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingleObjectList2 {

    public static List toList(Object input) {
        return NonNullListBuilder.fromArray(new Object[]{input});
    }
}
