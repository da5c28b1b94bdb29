/*
 * Wraps its seven arguments, in order, in an Object array and returns the list
 * NonNullListBuilder.fromArray builds from that array.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class VarargsListUtil {

    /**
     * 将 7 个对象转成 List 数据
     *
     * @return List
     */
    public static List toList(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        return NonNullListBuilder.fromArray(new Object[]{first, second, third, fourth, fifth, sixth, seventh});
    }
}
