package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

/**
 * Passes the object as a one-element array to the list builder.
 */
public abstract class ArgsToList {
    /**
     * A null argument is still passed as the array's single element.
     */
    public static List toList(Object something){
        return NonNullListBuilder.fromArray(new Object[]{something});
    }
}
