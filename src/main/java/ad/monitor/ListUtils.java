package ad.monitor;

import java.util.List;

import app.collect.NonNullListBuilder;

/**
 * List 构建工具
 */
public abstract class ListUtils {

    public static List toList(Object item1, Object item2, Object item3, Object item4,
                              Object item5, Object item6, Object item7, Object item8) {
        return NonNullListBuilder.fromArray(
                new Object[]{item1, item2, item3, item4, item5, item6, item7, item8});
    }
}
