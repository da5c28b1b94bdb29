/*
 * Builds a List of the two arguments, in order, through NonNullListBuilder.fromArray.
 */
package ad.segment;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class PairObjectList2 {
    public static List toList(Object object1, Object object2) {
        return NonNullListBuilder.fromArray(new Object[]{object1, object2});
    }
}
