/*
 * Builds a List from exactly two objects through NonNullListBuilder.fromArray; ShortCutsManager
 * uses it for its shortcut pair.
 */
package app.support;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ListUtils {

    public static List listOf(Object object1, Object object2) {
        // 将 object1 object2 转为 List
        return  NonNullListBuilder.fromArray(new Object[]{object1, object2});
    }
}
