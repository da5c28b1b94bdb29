/*
 * Supplies thumbnail load data for MediaStore image URIs, but only when MediaStoreUtil reports the
 * requested size as a thumbnail size. The factory keeps the context it was given and passes it to
 * each loader, which stores the application context. The untyped buildModelData and handlesModel
 * cast the model to Uri and delegate to the typed methods.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import app.option.LoadOptions;

import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;

import app.mediastore.MediaStoreUtil;
import app.mediastore.ThumbFetcher;

import signature.ObjectKey;

public class MediaStoreImageUriLoader implements ModelLoader {

    private final Context context;

    public static class MediaStoreImageUriLoaderFactory implements ModelLoaderFactory {

        private final Context context;

        public MediaStoreImageUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override // app.loader.ModelLoaderFactory
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreImageUriLoader(this.context);
        }
    }

    public MediaStoreImageUriLoader(Context context) {
        // Keeping the application context stops the loader from holding on to an activity or
        // another short-lived context.
        this.context = context.getApplicationContext();
    }

    public ModelLoader.LoadData buildLoadData(Uri uri, int width, int height, LoadOptions options) {
        // For sizes that are not thumbnails it returns null, so this loader offers no data for
        // that request.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The key wraps only the URI and does not include width or height.
            return new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri));
        }
        return null;
    }

    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreImageUri(uri);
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
