package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

/**
 * 快速创建单元素List
 */
public abstract class SingletonListUtil {

    /**
     * 创建包含单个元素的List
     *
     * @param element 要放入List的元素
     * @return 只包含一个元素的List
     */
    public static List toSingletonList(Object element) {
        // Returns a raw List, so callers get no element type and must cast.
        return NonNullListBuilder.fromArray(new Object[]{element});
    }
}
