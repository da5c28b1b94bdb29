/*
 * Wraps one object in a list through NonNullListBuilder.fromArray, using a one-element array.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingletonListHelper2 {

  public static List wrapAsList(Object object) {
    return NonNullListBuilder.fromArray(new Object[]{object});
  }

}
