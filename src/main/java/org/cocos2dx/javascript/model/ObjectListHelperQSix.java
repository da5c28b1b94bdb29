package org.cocos2dx.javascript.model;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListHelperQSix {
  /**
   * Wraps item, even null, in a one-element array for NonNullListBuilder.fromArray.
   */
  public static List toList(Object item) {
    return NonNullListBuilder.fromArray(new Object[]{item});
  }
}
