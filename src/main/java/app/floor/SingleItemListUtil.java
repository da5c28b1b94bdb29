/*
 * Puts the single item into a one-slot array and returns NonNullListBuilder.fromArray's result.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingleItemListUtil {
    
    public static List singletonList (Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
