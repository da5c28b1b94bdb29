package app.util;

import com.zaldetec.juggle.common.utils.ReflectionUtils;

/**
 * ReflectionUtils under the names AdSafeConfigCollector uses.
 */
public class ReflectWrapper {

    private final ReflectionUtils target;

    private ReflectWrapper(ReflectionUtils target) {
        this.target = target;
    }

    public static ReflectWrapper onClass(String className) {
        return new ReflectWrapper(ReflectionUtils.on(className));
    }

    public static ReflectWrapper wrap(Object object) {
        return new ReflectWrapper(ReflectionUtils.on(object));
    }

    public ReflectWrapper field(String name) {
        return new ReflectWrapper(target.field(name));
    }

    public Object get() {
        return target.get();
    }
}
