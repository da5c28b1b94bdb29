package ad.direct;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingletonListUtil {
    /**
     * Wraps item in a one-element array for NonNullListBuilder.fromArray.
     */
    public static List toList(Object item) {
        return NonNullListBuilder.fromArray(new Object[]{item});
    }
}
