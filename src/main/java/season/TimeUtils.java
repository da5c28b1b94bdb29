package season;

public abstract class TimeUtils {
    /**
     * 获取当前时间戳
     * @return 当前时间戳 单位：秒(s)
     */
    public static long currentTimeSeconds() {
        // Integer division truncates, so 1999 ms gives 1 s.
        return System.currentTimeMillis() / 1000;
    }
}
