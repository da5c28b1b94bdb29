package app.mediastore;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Tells MediaStore Uris and thumbnail-sized requests apart.
 */
public final class MediaStoreUtil {
    // The largest size MediaStore keeps a thumbnail for (its MINI_KIND).
    private static final int MINI_THUMB_WIDTH = 512;
    private static final int MINI_THUMB_HEIGHT = 384;

    private MediaStoreUtil() {
    }

    private static boolean isMediaStoreUri(Uri uri) {
        return uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isMediaStoreImageUri(Uri uri) {
        return isMediaStoreUri(uri) && uri.getPathSegments().contains("images");
    }

    public static boolean isMediaStoreVideoUri(Uri uri) {
        return isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    /**
     * A known size no larger than a MediaStore thumbnail.
     */
    public static boolean isThumbnailSize(int width, int height) {
        return width > 0 && height > 0 && width <= MINI_THUMB_WIDTH && height <= MINI_THUMB_HEIGHT;
    }
}
