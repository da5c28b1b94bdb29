/*
 * A Key combining the app-version key with the current night-mode bits, so cached entries differ
 * between light and dark mode and across app updates. create reads both values from the given
 * context, and the digest, equals and hashCode all cover both parts.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashUtils;

public final class UiModeSignature implements Key {
    private final int uiMode;
    private final Key wrapped;

    private UiModeSignature(int uiMode, Key appVersionSignature) {
        this.uiMode = uiMode;
        this.wrapped = appVersionSignature;
    }

    public static Key create(Context context) {
        Key appVersionSignature = AppVersionKeys.getAppVersionKey(context);
        // Keep only the night-mode bits of the configuration's uiMode
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, appVersionSignature);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
        // The wrapped key's bytes go first, followed by uiMode as four big-endian bytes. Changing
        // this order changes every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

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
        // Combines the same two fields that equals compares, which keeps hashCode consistent with
        // equals.
        return HashUtils.hash(this.wrapped, this.uiMode);
    }
}
