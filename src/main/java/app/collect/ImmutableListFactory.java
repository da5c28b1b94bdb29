/*
 * Builds an unmodifiable list of exactly five elements. Any null argument throws
 * NullPointerException.
 */
package app.collect;

import java.util.List;

public abstract class ImmutableListFactory {
    public static List listOf(Object first, Object second, Object third, Object fourth, Object fifth) {
        return NonNullListBuilder.fromArray(new Object[]{first, second, third, fourth, fifth});
    }
}
