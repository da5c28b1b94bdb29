/*
 * Copies a collection into a new list and returns it read-only, throwing NullPointerException at
 * the first null element found.
 */
package ad.almax.mediation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class CollectionUtils {

    public static <T> List<T> toUnmodifiableList(Collection<T> source) {
        final ArrayList<T> list = new ArrayList<>(source.size());
        for (T t : source) {
            final T value = Objects.requireNonNull(t);
            list.add(value);
        }
        return Collections.unmodifiableList(list);
    }

}
