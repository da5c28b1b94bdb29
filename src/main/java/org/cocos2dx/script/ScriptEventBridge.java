package org.cocos2dx.script;

import java.io.Serializable;

/**
 * Bridge for handling communication between scripts and native code.
 *
 * <pre>
 * Usage:
 *   // Get instance
 *   ScriptEventBridge bridge = ScriptEventBridge.getInstance();
 *
 *   // Add callback (initial callback can be set here.)
 *   bridge.setCallback((event, args) -> {
 *       // Handle event
 *       JSValue[] newArgs = Arrays.copyOf(args, args.length + 1);
 *       newArgs[args.length] = JSValue.createNumber(args.length);
 *       bridge.emitToScript("response", newArgs);
 *   });
 *
 *   // Emit to script
 *       bridge.emitToScript("event", new JSValue[]{JSValue.createString("value")});
 * </pre>
 */
public final class ScriptEventBridge implements Serializable {
    /**
     * Gets the ScriptEventBridge instance.
     *
     * @return the singleton instance (never <code>null</code>)
     */
    public static ScriptEventBridge getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Sets the callback for received script events.
     *
     * @param callback Callback to receive events from JavaScript.
     */
    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    public void emitToScript(String event, JSValue[] values) {
        // The native call is handed to the Cocos game thread rather than made on the caller's
        // thread. The array is passed by reference, so callers should not modify it afterwards.
        ThreadHelper.runOnCocosGameThread(() -> nativeEmitToScript(event, values));
    }

    // Called by JNI
    @SuppressWarnings("unused")
    @InvokeByNative
    private static void callByScript(String event, JSValue[] values) {
        // The callback is read once into a local, so a concurrent setCallback(null) cannot clear
        // it between the check and the call. Events that arrive while no callback is set are
        // dropped.
        final var callback = getInstance().callback;
        if (callback != null) {
            ThreadHelper.runOnMainThread(() -> callback.onScriptEvent(event, values));
        }
    }

    private static native void nativeEmitToScript(String event, JSValue[] values);

    private EventCallback callback;

    /**
     * Deserialization yields the singleton instead of a second instance.
     */
    private Object readResolve() {
        return ScriptEventBridge.getInstance();
    }

    private static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder. Class initialization makes this lazy and
         * thread-safe.
         */
        private static final ScriptEventBridge INSTANCE = new ScriptEventBridge();

        static ScriptEventBridge getInstance() {
            return INSTANCE;
        }
    }

    private ScriptEventBridge() {
        // While INSTANCE is being initialized the holder still returns null, so only the first
        // construction passes. Any later one, for example through reflection, throws.
        if (InstanceHolder.getInstance() != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    @FunctionalInterface
    public interface EventCallback {
        void onScriptEvent(String event, JSValue[] values);
    }
}
