package app.download;

/** Special BufferPool intended for streaming media.
 * Buffer allocation is restricted by the maximum number passed in to the constructor.
 * Allocation starts in the 'waiting' state, and transitions to 'done' or 'not done' via setFinished */
public final class StreamBufferPool extends BufferPool {

  /**
   * Every pool starts out waiting.
   */
  private boolean waiting = true;
  private boolean open = true;
  private boolean done = false;
  private boolean locked = false;

  public StreamBufferPool(int bufferSize, int maxBuffers) {
    super(bufferSize, maxBuffers);
  }

  /**
   * This number starts at 0 and only increases. It represents the number of buffers that have ever been allocated.
   */
  public final int getAllocatedCount() {
    return allocatedCount;
  }
  public final boolean isDone() {
    return done;
  }
  public final boolean isWaiting() {
    return waiting;
  }
  /**
   * Always clears waiting, and nothing sets it again, so the pool never returns to waiting.
   */
  public final void setFinished(boolean done) {
    this.waiting = false;
    this.done = done;
  }
}
