package season;

/**
 * 状态缓存
 */
public abstract class SeasonState {
    //true : 关闭; false : 激活
    public static boolean closed;
}
