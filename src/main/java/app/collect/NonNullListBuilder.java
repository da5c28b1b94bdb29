package app.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Builds a read-only list and rejects null elements.
 */
public abstract class NonNullListBuilder {
    public static List fromArray(Object[] objArr) {
        ArrayList arrayList = new ArrayList(objArr.length);
        for (Object obj : objArr) {
            // A null element throws here, so no partly filled list is ever returned.
            Objects.requireNonNull(obj);
            arrayList.add(obj);
        }
        // Callers get an unmodifiable view, so add or set throws UnsupportedOperationException.
        return Collections.unmodifiableList(arrayList);
    }
}
