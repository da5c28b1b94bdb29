/*
 * Supplies thumbnail load data for MediaStore video URIs. It serves a request only when the size
 * is a thumbnail size and the options carry a target frame of -1. The factory passes its context
 * to each loader, which stores the application context. The untyped model methods cast the model
 * to Uri and delegate to the typed ones.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import app.option.LoadOptions;

import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;

import app.mediastore.MediaStoreUtil;
import app.mediastore.ThumbFetcher;

import signature.ObjectKey;

public class MediaStoreVideoUriLoader implements ModelLoader {

    private final Context context;

    public static class MediaStoreVideoUriLoaderFactory implements ModelLoaderFactory {

        private final Context context;

        public MediaStoreVideoUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override // app.loader.ModelLoaderFactory
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreVideoUriLoader(this.context);
        }
    }

    public MediaStoreVideoUriLoader(Context context) {
        // The application context is kept so the loader does not hold on to a short-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns true only when TARGET_FRAME is present and equals -1. A missing option, or any other
     * frame, gives false, so a request for a specific frame is not served here.
     */
    private boolean isFrameUnset(LoadOptions options) {
        Long targetFrame = (Long) options.get(VideoDecoder.TARGET_FRAME);
        return targetFrame != null && targetFrame.longValue() == -1;
    }

    public ModelLoader.LoadData buildLoadData(Uri uri, int width, int height, LoadOptions options) {
        // Both checks must pass. For example, a thumbnail size with TARGET_FRAME set to 1000 fails
        // the frame check and returns null.
        if (MediaStoreUtil.isThumbnailSize(width, height) && isFrameUnset(options)) {
            // The key depends on the URI alone and ignores both size and target frame.
            return new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.context, uri));
        }
        return null;
    }

    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    @Override // app.loader.ModelLoader
    public ModelLoader.LoadData buildModelData(Object model, int width, int height, LoadOptions options) {
        return buildLoadData((Uri) model, width, height, options);
    }

    @Override // app.loader.ModelLoader
    public boolean handlesModel(Object model) {
        // The cast assumes a Uri model; any other type throws ClassCastException.
        return handles((Uri) model);
    }
}
