/*
 * Builds a single-element list by passing a one-item array to NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingletonListUtil2 {
  public static List wrapAsList(Object element) {
    return NonNullListBuilder.fromArray(new Object[]{element});
  }
}
