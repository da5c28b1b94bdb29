/*
 * Fixed-size byte array plus a read/write cursor, allocated and passed between queues by
 * BufferPool.
 */
package app.download;

public final class Buffer {

    public final int capacity;
    public final byte[] data;
    public int position = 0;

    public Buffer(int capacity) {
        this.capacity = capacity;
        data = new byte[capacity];
    }

    public static Buffer allocate(int capacity) {
        return new Buffer(capacity);
    }
}
