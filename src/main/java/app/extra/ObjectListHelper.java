package app.extra;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListHelper {

    /**
     * 将Object 转为 List
     */
    public static List toList(Object element) {
        // Passes element as a one-element array, so mergeSegmentValues receives a single value, e.g.
        // 7.
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
