/*
 * Bridges script calls into native handlers through a single delegate. The private static entry
 * points check availability, run a synchronous call directly, or start an asynchronous call on the
 * main thread, where an InvokerHandleImpl is created, a timeout failure is scheduled and the
 * delegate is invoked; whichever of success, failure or timeout comes first is sent back through
 * nativeInvokeReturnScript on the Cocos game thread. _INVOKE_TIMEOUT is shared static state read
 * when each call starts.
 */
package org.cocos2dx.script;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

public final class ScriptInvoker {

  private static class InstanceHolder {
    private static final ScriptInvoker INSTANCE = new ScriptInvoker();
  }

  public static ScriptInvoker getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

  private ScriptInvokerDelegate delegate;

  private static boolean canInvokeByScript(String key) {
    if (getInstance().delegate == null) {
      return false;
    }
    return getInstance().delegate.canInvoke(key);
  }


  private static void invokeByScript(String id, long identifier, ArrayList<JSValue> params) {
    ScriptInvokerDelegate delegate = getInstance().delegate;
    // With no delegate the call fails at once, returning a single error string value on the
    // calling thread.
    if (delegate == null) {
      ArrayList<JSValue> errorValues = new ArrayList<>();
      errorValues.add(JSValue.createString("delegate is not implements"));
      nativeInvokeReturnScript(id, identifier, false, errorValues);
      return;
    }
    ThreadHelper.runOnMainThread(() -> {
      ScriptInvoker.InvokerHandleImpl invokerHandle = new InvokerHandleImpl(id, identifier);
      // Scheduled before the completion callback is set, which works because the delayed task runs
      // later on this same thread; a timeout of 2.5 gives 2500 ms and "Invoke timeout (2.50s)". On
      // success it stays pending, but hasCompleted turns it into a no-op.
      getInstance().mainThreadHandler.postDelayed(
          () -> invokerHandle.failure(
              String.format("Invoke timeout (%.2fs)", _INVOKE_TIMEOUT)
          ), (long) (_INVOKE_TIMEOUT * 1000)
      );
      invokerHandle.setInvokerHandleComplete(
          (id1, handleIdentifier, success, values, error) -> {
            // On error the values are replaced by one string holding the error text.
            if (error != null) {
              values.clear();
              values.add(JSValue.createString(error));
            }
            // The result is returned on the game thread, whichever thread completed the handle.
            ThreadHelper.runOnCocosGameThread(() -> {
              nativeInvokeReturnScript(id, identifier, success, values);
            });
          }
      );
      delegate.onInvoke(invokerHandle, id, params.toArray(new JSValue[0]));
    });
  }

  private static InvokeSyncResult invokeSyncByScript(String id, ArrayList<JSValue> params) {
    // Runs on the caller's thread with no timeout; without a delegate it fails with an error
    // message.
    if (getInstance().delegate != null) {
      return getInstance().delegate.onInvokeSync(id, params.toArray(new JSValue[0]));
    }
    return InvokeSyncResult.failure("delegate is not implements");
  }

  /**
   * Seconds; read when each async call starts, so a change affects only later calls.
   */
  static float _INVOKE_TIMEOUT = 30f;

  public void setDelegate(ScriptInvokerDelegate delegate) {
    this.delegate = delegate;
  }

  private ScriptInvoker() {
    if (getInstance() != null) {
      throw new IllegalStateException("Already initialized.");
    }
  }

  private Object readResolve() {
    return getInstance();
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    // Removes every callback still pending on this handler, including timeouts.
    mainThreadHandler.removeCallbacksAndMessages(null);
  }

  private static native void nativeInvokeReturnScript(String id, long identifier, boolean result,
                                                      ArrayList<JSValue> values);

  public interface ScriptInvokerDelegate {
    boolean canInvoke(String id);

    void onInvoke(ScriptInvoker.InvokerHandle handle, String id,
                  JSValue[] params);

    ScriptInvoker.InvokeSyncResult onInvokeSync(String id, JSValue[] params);
  }

  public interface InvokerHandle {
    void failure(String error);

    void success();

    void success(JSValue[] values);
  }

  @FunctionalInterface
  public interface InvokerHandleComplete {
    void onComplete(String id, long identifier, boolean result, ArrayList<JSValue> values,
                    String error);
  }

  public static class InvokeSyncResult {
    private final JSValue result;
    private final String error;

    private InvokeSyncResult(String error, JSValue result) {
      this.error = error;
      this.result = result;
    }

    public String getError() {
      return error;
    }

    public JSValue getResult() {
      return result;
    }

    public static InvokeSyncResult failure(String reason) {
      return new InvokeSyncResult(reason, null);
    }

    public static InvokeSyncResult success(JSValue value) {
      return new InvokeSyncResult(null, value);
    }
  }

  public static class InvokerHandleImpl implements ScriptInvoker.InvokerHandle {

    private final String _id;

    private final long identifier;

    private InvokerHandleComplete invokerHandleComplete;

    private volatile boolean hasCompleted = false;

    public InvokerHandleImpl(String id, long identifier) {
      this._id = id;
      this.identifier = identifier;
    }


    private void onComplete(String error, JSValue[] values) {
      // The check-and-set is synchronized so that only the first of success, failure or timeout
      // proceeds; later calls return immediately.
      synchronized (this) {
        if (hasCompleted) return;
        hasCompleted = true;
      }
      // If no completion callback is set by then, the outcome is consumed and nothing is
      // delivered.
      if (invokerHandleComplete != null) {
        // Result is true exactly when no error string was given; null values become an empty list.
        boolean result = error == null;
        ArrayList<JSValue> valueArrayList = new ArrayList<>();
        if (values != null) {
          valueArrayList.addAll(Arrays.asList(values));
        }
        invokerHandleComplete.onComplete(_id, identifier, result, valueArrayList, error);
      }
    }

    @Override
    public void failure(String error) {
      onComplete(error, null);
    }

    public void setInvokerHandleComplete(InvokerHandleComplete invokerHandleComplete) {
      this.invokerHandleComplete = invokerHandleComplete;
    }

    @Override
    public void success() {
      success(null);
    }

    @Override
    public void success(JSValue[] values) {
      onComplete(null, values);
    }
  }


}
