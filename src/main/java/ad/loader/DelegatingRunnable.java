package ad.loader;

/**
 * task is public and may change, so run reads it once before the null check and call.
 */
public class DelegatingRunnable implements Runnable {
  public Runnable task;

  @Override
  public void run() {
    // Runs the wrapped task, if one is set
    Runnable current = task;
    if (current != null) {
      current.run();
    }
  }

  public DelegatingRunnable(Runnable task) {
    super();
    this.task = task;
  }
}
