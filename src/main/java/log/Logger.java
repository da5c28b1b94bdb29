package log;

import logging.Logger2;

/**
 * The ad views' short names for Logger2: a writes at debug, j at info, f tells whether debug
 * output is on.
 */
public abstract class Logger extends Logger2 {

    public static void a(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void j(String tag, Object msg) {
        info(tag, msg);
    }

    public static boolean f() {
        return isDebugEnabled();
    }
}
