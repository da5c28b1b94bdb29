/*
 * Builds a two-element list from first and second through NonNullListBuilder.fromArray.
 */
package ad.direct;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class PairListWrapper {
    public static List toPairList(Object first, Object second) {
        return NonNullListBuilder.fromArray(new Object[]{first, second});
    }
}
