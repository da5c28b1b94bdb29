package ad.direct;

import java.util.List;

import app.collect.NonNullListBuilder;

/**
 * DESC ：Object List Wrapper Two for object array.
 */
public abstract class ObjectListWrapperTwo {
    /**
     * Builds the list from a one-element array holding item.
     */
    public static List listOf(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
