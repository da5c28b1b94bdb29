/*
 * Passes one object as a single-element array to NonNullListBuilder.fromArray.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ObjectListHelper {
  public static List asList(Object object) {
    return NonNullListBuilder.fromArray(new Object[]{object});
  }
}
