package org.cocos2dx.javascript.mix;

import org.cocos2dx.javascript.AppActivity;

import calvivan.LiteStatusManager;

/**
 * Lite 相关的 JS->Java bridge 方法。
 */
public class LiteJsCallJava {

  /**
   * JS->Java bridge: 广告未展示时为 true。
   */
  public static boolean callNativeIsLiteTarget() {
    // Reads the static flag on each call, so the answer follows later changes to isADShow.
    return !AppActivity.isADShow;
  }

  /**
   * JS->Java bridge: Lite 模式下返回 "liteAssets"，否则返回空串。
   */
  public static String callNativeGetAssertPrefix() {
    return LiteStatusManager.isLiteTarget ? "liteAssets" : "";
  }

}
