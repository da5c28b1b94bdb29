package org.cocos2dx.javascript.model;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class MassedListHelper {
  /**
   * Passes a one-element array to NonNullListBuilder. Callers cast elements themselves.
   */
  public static List toList(Object element) {
    return NonNullListBuilder.fromArray(new Object[]{element});
  }
}
