package app.mediastore;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import load.ConfigRequest;

/**
 * Reads the thumbnail MediaStore keeps for an image or video Uri, as a PNG stream.
 */
public class ThumbFetcher implements DataFetcher<InputStream> {
    private static final Size THUMB_SIZE = new Size(512, 384);

    private final ContentResolver resolver;
    private final Uri uri;

    ThumbFetcher(Context context, Uri uri) {
        this.resolver = context.getContentResolver();
        this.uri = uri;
    }

    public static ThumbFetcher buildImageFetcher(Context context, Uri uri) {
        return new ThumbFetcher(context, uri);
    }

    public static ThumbFetcher buildVideoFetcher(Context context, Uri uri) {
        return new ThumbFetcher(context, uri);
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            Bitmap thumb = resolver.loadThumbnail(uri, THUMB_SIZE, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            callback.onDataReady(new ByteArrayInputStream(out.toByteArray()));
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public ConfigRequest getDataSource() {
        return ConfigRequest.LOCAL;
    }
}
