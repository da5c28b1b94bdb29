/*
 * Wraps the argument in a single-element array and returns the list NonNullListBuilder.fromArray
 * makes from it.
 */
package org.cocos2dx.javascript.model;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class GatheredListHelper {
  public static List toList(Object element) {
    return NonNullListBuilder.fromArray(new Object[]{element});
  }
}
