/*
 * Wraps one element in a one-slot array and returns NonNullListBuilder.fromArray's list.
 */
package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class SingleItemList {

  public static List singletonList (Object element) {
    return NonNullListBuilder.fromArray(new Object[]{element});
  }
}
