/*
 * Returns the list NonNullListBuilder.fromArray builds from a one-element array holding the
 * object.
 */
package app.floor;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectAsListHelper {
    public static List asList(Object theObject){
        return NonNullListBuilder.fromArray(new Object[]{theObject});
    }
}
