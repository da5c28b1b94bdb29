/*
 * Sends runnables to the Cocos GL thread or the activity's UI thread; with no activity, the
 * UI-thread action is dropped.
 */
package org.cocos2dx.script;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class ThreadHelper {
  public static void runOnCocosGameThread(Runnable action) {
    Cocos2dxHelper.runOnGLThread(action);
  }

  public static void runOnMainThread(Runnable action) {
    if (Cocos2dxHelper.getActivity() != null) {
      Cocos2dxHelper.getActivity().runOnUiThread(action);
    }
  }
}
