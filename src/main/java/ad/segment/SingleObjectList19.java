/*
 * Builds a List of one object through NonNullListBuilder.fromArray on a one-element array.
 */
package ad.segment;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class SingleObjectList19 {
    public static List toList(Object object) {
        return NonNullListBuilder.fromArray(new Object[]{object});
    }
}
