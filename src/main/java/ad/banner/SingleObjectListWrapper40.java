/*
 * Wraps a single value in a one-element array and returns NonNullListBuilder.fromArray's list.
 */
package ad.banner;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class SingleObjectListWrapper40 {
    public static List wrapInList(Object value) {
        return NonNullListBuilder.fromArray(new Object[]{value});
    }
}
