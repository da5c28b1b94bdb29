/*
 * Puts the given object into a one-element array and returns NonNullListBuilder.fromArray's list
 * for that array.
 */
package org.cocos2dx.javascript.model;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class RankedListHelper {
  public static List toList(Object element) {
    return NonNullListBuilder.fromArray(new Object[]{element});
  }
}
