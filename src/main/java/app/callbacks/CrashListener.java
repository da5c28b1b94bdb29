/*
 * Callback contract for three crash stages (logged, reported, handled), each with an isRealCrash
 * flag, plus an uncaughtException hook.
 */
package app.callbacks;

public interface CrashListener {
    void onCrashLogged(Thread thread, Throwable throwable, boolean isRealCrash);
    void onCrashReported(Thread thread, Throwable throwable, boolean isRealCrash);
    void onCrashHandled(Thread thread, Throwable throwable, boolean isRealCrash);
    void uncaughtException(Thread thread, Throwable throwable);
}
