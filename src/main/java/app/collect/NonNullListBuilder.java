/*
 * Copies an array into a new list and returns an unmodifiable view of that copy.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class NonNullListBuilder {
    public static List fromArray(Object[] elements) {
        ArrayList arrayList = new ArrayList(elements.length);
        for (Object element : elements) {
            // A null element throws NullPointerException before anything is returned, so a caller
            // never receives a partial list.
            Objects.requireNonNull(element);
            arrayList.add(element);
        }
        return Collections.unmodifiableList(arrayList);
    }
}
