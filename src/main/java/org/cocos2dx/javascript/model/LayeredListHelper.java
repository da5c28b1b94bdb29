package org.cocos2dx.javascript.model;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class LayeredListHelper {
  /**
   * Builds a raw List from a one-element array via NonNullListBuilder.
   */
  public static List toList(Object element) {
    return NonNullListBuilder.fromArray(new Object[]{element});
  }
}
