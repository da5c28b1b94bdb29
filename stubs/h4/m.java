// Stand-in for Glide's Transformation under the obfuscated name this build's files use (h4.m): a
// change applied to a loaded resource, which writes its identity into cache keys.
package h4;

import java.security.MessageDigest;

public interface m<T> {
    void updateDiskCacheKey(MessageDigest messageDigest);
}
