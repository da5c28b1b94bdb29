// Stand-in for Glide's cache Key under the name this build's files use (h4.CacheKey): an object
// that writes its identity into a cache-key digest.
package h4;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface CacheKey extends f_2 {
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDigest(MessageDigest messageDigest);
}
