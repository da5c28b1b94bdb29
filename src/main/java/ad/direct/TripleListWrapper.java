package ad.direct;

import java.util.List;

import app.collect.NonNullListBuilder;

/**
 * DESC ：Triple List Wrapper, triple object array.
 */

public abstract class TripleListWrapper {
    /**
     * Builds the list from item1, item2 and item3, kept in that order.
     */
    public static List listOf(Object item1, Object item2, Object item3) {
        return NonNullListBuilder.fromArray(new Object[]{item1, item2, item3});
    }
}
