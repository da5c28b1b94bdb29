package signature;

import android.content.Context;

import h4.CacheKey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashUtils;

/**
 * Cache key that keeps entries apart by app version and by the night-mode bits, so day and night
 * variants never share a cache entry.
 */
public final class UiModeSignature implements CacheKey {
    private final int uiMode;
    private final CacheKey wrapped;

    private UiModeSignature(int uiMode, CacheKey appVersionSignature) {
        this.uiMode = uiMode;
        this.wrapped = appVersionSignature;
    }

    public static CacheKey create(Context context) {
        CacheKey appVersionSignature = AppVersionKeys.getAppVersionKey(context);
        // Keep only the night-mode bits of the configuration's uiMode
        int uiMode = context.getResources().getConfiguration().uiMode & 48;
        return new UiModeSignature(uiMode, appVersionSignature);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The wrapped version key is written first, then uiMode as four big-endian bytes.
        // Reordering these changes every digest.
        this.wrapped.updateDigest(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    /**
     * equals and hashCode cover the same two fields that feed the digest.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UiModeSignature)) {
            return false;
        }
        UiModeSignature uiModeSignature = (UiModeSignature) o;
        if (this.uiMode != uiModeSignature.uiMode || !this.wrapped.equals(uiModeSignature.wrapped)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(this.wrapped, this.uiMode);
    }
}
