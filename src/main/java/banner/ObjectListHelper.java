/*
 * Wraps one object in a List through NonNullListBuilder.fromArray.
 */
package banner;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListHelper {

    public static List asList(Object obj) {
        return NonNullListBuilder.fromArray(new Object[]{obj});
    }
}
