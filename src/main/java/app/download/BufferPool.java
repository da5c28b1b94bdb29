/*
 * Passes buffers between a producer and a consumer through two queues: free buffers are obtained,
 * filled, submitted, taken by the consumer, then returned for reuse.
 */
package app.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class BufferPool {
  protected final BlockingQueue filledQueue = new LinkedBlockingQueue();
  protected final BlockingQueue freeQueue = new LinkedBlockingQueue();
  protected final int bufferSize;
  protected final int maxBuffers;
  protected int allocatedCount;

  public BufferPool(int bufferSize, int maxBuffers) {
    this.bufferSize = bufferSize;
    this.maxBuffers = maxBuffers;
  }

  public final void submit(Buffer buffer) {
    filledQueue.add(buffer);
  }

  /**
   * Allocates one new buffer only when none is free and fewer than maxBuffers exist; otherwise
   * waits up to the timeout and returns null if no buffer was returned meanwhile.
   */
  public final Buffer obtainBuffer(int timeoutMillis) throws InterruptedException {
    if (freeQueue.isEmpty() && allocatedCount < maxBuffers) {
      Buffer buffer = Buffer.allocate(bufferSize);
      freeQueue.add(buffer);
      allocatedCount++;
    }
    return (Buffer) freeQueue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
  }

  /**
   * The buffer's position is left as it is.
   */
  public final void returnBuffer(Buffer buffer) {
    freeQueue.add(buffer);
  }

  public final Buffer takeFilled(int timeoutMillis) throws InterruptedException {
    return (Buffer) filledQueue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
  }
}
