package app.util;

import com.zaldetec.juggle.common.utils.ReflectionUtils;

/**
 * ReflectionUtils under the names AppContextHolder uses.
 */
public class ReflectUtils {

    private final ReflectionUtils target;

    private ReflectUtils(ReflectionUtils target) {
        this.target = target;
    }

    public static ReflectUtils forName(String className) {
        return new ReflectUtils(ReflectionUtils.on(className));
    }

    public ReflectUtils invokeMethod(String name, Object... args) {
        return new ReflectUtils(target.call(name, args));
    }

    public <T> T get() {
        return target.get();
    }
}
