/*
 * Returns NonNullListBuilder.fromArray applied to a one-element array holding the given object.
 */
package org.cocos2dx.javascript.model;

import app.collect.NonNullListBuilder;

import java.util.List;

public abstract class ObjectListHelper13 {
  public static List toList(Object object) {
    return NonNullListBuilder.fromArray(new Object[] { object });
  }
}
