/*
 * Serves as ScriptInvoker's delegate, routing each script call id to a listener registered by
 * name: async listeners in one map, sync listeners in another. The constructor installs the
 * delegate, so getInstance must run before scripts call in, or ScriptInvoker reports that no
 * delegate exists.
 */
package org.cocos2dx.script;

import java.util.HashMap;

public final class ScriptInvokerManager implements ScriptInvoker.ScriptInvokerDelegate {

  private static class InstanceHolder {
    private static final ScriptInvokerManager INSTANCE = new ScriptInvokerManager();
  }

  public static ScriptInvokerManager getInstance() {
    return InstanceHolder.INSTANCE;
  }


  private final HashMap<String, ScriptInvokeListener> invokeListeners = new HashMap<>();

  private final HashMap<String, ScriptInvokerManager.ScriptInvokeSyncListener> invokerSyncListeners =
      new HashMap<>();

  private final ScriptInvoker scriptInvoker = ScriptInvoker.getInstance();

  private ScriptInvokerManager() {
    if (getInstance() != null) {
      throw new IllegalStateException("Already initialized.");
    }
    scriptInvoker.setDelegate(this);
  }

  private Object readResolve() {
    return getInstance();
  }

  @Override
  public boolean canInvoke(String id) {
    // True if either map has the id, so an id with only a sync listener passes here yet fails in
    // onInvoke.
    if (invokeListeners.containsKey(id)) {
      return true;
    } else {
      return invokerSyncListeners.containsKey(id);
    }
  }

  @Override
  public void onInvoke(ScriptInvoker.InvokerHandle handle, String id,
                              JSValue[] params) {
    ScriptInvokeListener listener = invokeListeners.get(id);
    if (listener != null) {
      listener.onInvoke(handle, params);
    } else {
      // The handle completes as a failure, which ScriptInvoker returns to script like any other
      // error.
      handle.failure(String.format("The async listener for %s is not listen", id));
    }
  }

  @Override
  public ScriptInvoker.InvokeSyncResult onInvokeSync(String id, JSValue[] params) {
    ScriptInvokeSyncListener listener = invokerSyncListeners.get(id);
    if (listener != null) {
      try {
        ScriptInvoker.InvokeSyncResult result = listener.onInvokeSync(params);
        // A null result becomes the failure "Listener returned null", and an exception becomes
        // "Exception: " plus its message.
        if (result == null) {
          // 安全措施：确保返回值不为 null
          String.format("Sync listener for %s returned null, treating as error", id);
          return ScriptInvoker.InvokeSyncResult.failure("Listener returned null");
        }
        return result;
      } catch (Exception e) {
        String.format("Exception in sync listener for %s: %s", id, e.getMessage());
        return ScriptInvoker.InvokeSyncResult.failure(String.format("Exception: %s", e.getMessage()));
      }
    } else {
      return ScriptInvoker.InvokeSyncResult.failure(
          String.format("The sync listener for %s is not listen", id));
    }
  }

  public void setInvokeTimeout(float timeout) {
    // Sets the shared static timeout in seconds; calls already started keep the value they read.
    ScriptInvoker._INVOKE_TIMEOUT = timeout;
  }

  public void setScriptInvoke(String name, ScriptInvokeListener listener) {
    // An existing name is replaced, so each id has at most one async listener.
    invokeListeners.put(name, listener);
  }

  public void setScriptInvokeSync(String name, ScriptInvokeSyncListener listener) {
    // Same replace rule for sync listeners, kept separately, so one name may have both.
    invokerSyncListeners.put(name, listener);
  }

  @FunctionalInterface
  public interface ScriptInvokeListener {
    void onInvoke(ScriptInvoker.InvokerHandle handle,
                  JSValue[] params);
  }

  @FunctionalInterface
  public interface ScriptInvokeSyncListener {
    ScriptInvoker.InvokeSyncResult onInvokeSync(JSValue[] params);
  }

}
