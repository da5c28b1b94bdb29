/*
 * Wraps one object in a single-element array and returns NonNullListBuilder.fromArray's list of
 * it.
 */
package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ArrayAsListHelper {
    public static List asList(Object theObject){
        return NonNullListBuilder.fromArray(new Object[]{theObject});
    }
}
