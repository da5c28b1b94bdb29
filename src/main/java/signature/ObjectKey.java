/*
 * A Key that wraps any non-null object. Its disk-cache contribution is the object's toString bytes
 * in Key's CHARSET, while equals and hashCode delegate to the object itself. Example: new
 * ObjectKey("42") feeds the bytes of "42" into the digest.
 */
package signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import util.Preconditions2;

public final class ObjectKey implements Key {

    private final Object object;

    public ObjectKey(Object object) {
        this.object = Preconditions2.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) o).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
