package app.collect;

import java.util.List;

public abstract class ImmutableListFactory {
    /**
     * Throws NullPointerException if any of the five arguments is null. The returned list cannot
     * be modified.
     */
    public static List listOf(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        return NonNullListBuilder.fromArray(new Object[]{obj, obj2, obj3, obj4, obj5});
    }
}
