package app.floor;

import java.util.List;

import app.collect.NonNullListBuilder;

public abstract class ListHelper2 {

  /**
   * Returns a list holding the single given element.
   */
  public static List toSingletonList(Object element) {
    // The element goes in as a one-element array for NonNullListBuilder.fromArray.
    return NonNullListBuilder.fromArray(new Object[]{element});
  }
}
