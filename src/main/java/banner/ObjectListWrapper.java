/*
 * Builds a one-element List from obj using NonNullListBuilder.fromArray.
 */
package banner;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListWrapper {
    public static List asList(Object obj) {
        return NonNullListBuilder.fromArray(new Object[]{obj});
    }
}
