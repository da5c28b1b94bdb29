/*
 * Classifies uncaught throwables by their message text and stack frames so the crash handler can
 * decide how to treat them. Each check is a static test on one throwable with no side effects.
 * isIgnorableCrash combines three of these checks, and isGmsCrash looks for frames from the
 * com.google.android.gms package.
 */
package app.crash;

import android.text.TextUtils;

public abstract class CrashFilter {

    /**
     * Returns true only when the localized message starts with the ANR prefix. A null throwable,
     * or a null or empty message, gives false.
     */
    public static boolean isAnr(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        String message = throwable.getLocalizedMessage();
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        return message.startsWith("ANR");
    }

    public static boolean isChoreographerStall(Throwable throwable) {

        if (throwable == null) {
            return false;
        }

        // 从栈底往上，看20帧内有没有 Choreographer.doFrame
        StackTraceElement[] stack = throwable.getStackTrace();
        // Stack index 0 is the innermost frame, so counting down from the end inspects only the
        // outermost 20 frames. With 50 frames, indices 49 through 30 are checked, and reaching
        // index 29 returns false.
        for (int i = stack.length - 1; i > -1; i--) {
            if (stack.length - i > 20) {
                return false;
            }

            StackTraceElement el = stack[i];
            // The class name, file name and method name must all match.
            if ("android.view.Choreographer".equals(el.getClassName())
                && "Choreographer.java".equals(el.getFileName())
                && "doFrame".equals(el.getMethodName())
            ) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIgnorableCrash(Throwable throwable) {
        // The plain ORs do not short-circuit, so all three checks run. The result is true if the
        // message is not in the isIgnoredMessage list, or a doFrame frame sits near the stack
        // bottom, or the message starts with ANR.
        return  !isIgnoredMessage(throwable) | isChoreographerStall(throwable) | isAnr(throwable);
    }

    public static boolean isGmsCrash(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        StackTraceElement[] stack = throwable.getStackTrace();
        for (int i = stack.length - 1; i > -1; i--) {
            if (stack.length - i > 20) {
                return false;
            }

            StackTraceElement el = stack[i];
            // Matches the package text anywhere in the frame's string form, which includes the
            // class, method and file details, within the same 20 outermost frames.
            String stackString = el.toString();
            if (stackString.contains("com.google.android.gms")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIgnoredMessage(Throwable throwable) {
        String message = throwable.getMessage();

        // A null or empty plain message counts as ignored.
        if (TextUtils.isEmpty(message)) {
            return true;
        }

        if ((throwable instanceof NullPointerException && message.contains("null object reference"))
            || message.contains("can't deliver broadcast")
            || (throwable instanceof RuntimeException && message.contains("DeadSystemException"))
            || (throwable instanceof RuntimeException && message.contains("Using WebView from more than one"))
        ) {
            return true;
        }

        return false;
    }
}
