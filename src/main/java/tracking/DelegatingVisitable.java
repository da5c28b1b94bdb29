/*
 * Forwards accept to a settable delegate. With no delegate it still ends the visit by calling
 * visitEnd on a non-null visitor. The mapping is only stored and returned here.
 */
package tracking;

import app.ad.config.AEArmTiger;
import app.event.EventVisitor;

public class DelegatingVisitable implements Visitable {

  private Visitable delegate;

  private AEArmTiger mapping;

  @Override
  public void accept(final EventVisitor visitor) {
    if (delegate != null) {
      delegate.accept(visitor);
      return;
    }
    if (visitor != null) {
      visitor.visitEnd();
    }
  }

  public AEArmTiger getMapping() {

    return mapping;
  }

  public void setMapping(final AEArmTiger mapping) {
    this.mapping = mapping;
  }

  public void setDelegate(final Visitable delegate) {
    this.delegate = delegate;
  }
}
