/*
 * Accepts an EventVisitor; each implementation decides what the visitor sees.
 */
package tracking;

import app.event.EventVisitor;

public interface Visitable {
  void accept(EventVisitor visitor);
}
