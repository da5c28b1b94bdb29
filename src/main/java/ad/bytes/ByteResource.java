/*
 * Wraps a non-null byte array as a Glide Resource, returning that same array and reporting its
 * length as the size.
 */
package ad.bytes;

import com.bumptech.glide.load.engine.Resource;

import util.Preconditions2;

public class ByteResource implements Resource<byte[]> {
    private final byte[] data;

    public ByteResource(byte[] data) {
        this.data = Preconditions2.checkNotNull(data);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    /**
     * Nothing pooled is held, so there is nothing to release.
     */
    @Override
    public void recycle() {
    }
}
