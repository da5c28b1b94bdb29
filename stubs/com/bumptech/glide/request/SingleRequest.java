// Stand-in for Glide's SingleRequest: loads one model (URL, file, content or resource URI, or
// resource id) on a worker thread, decodes it as the options say, and hands the result or the
// failure to the listeners and then the target on the main looper. Files (downloads) are kept in
// the app's cache directory under a hash of the model; decoded images are not cached. The data of
// a model comes from the model loaders registered with Glide (see com.bumptech.glide.Registry).
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleRequest<R> {
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final Object mModel;
    private final Class<R> mType;
    private final RequestOptions mOptions = new RequestOptions();
    private final List<RequestListener<R>> mListeners;

    public SingleRequest(Context context, Object model, Class<R> type, BaseRequestOptions<?> options,
            List<RequestListener<R>> listeners) {
        mContext = context;
        mModel = model;
        mType = type;
        mOptions.apply(options);
        mListeners = new ArrayList<>(listeners);
    }

    /** Loads on the calling thread. */
    public R get() throws GlideException {
        if (mModel == null) {
            throw new GlideException("Received null model", null);
        }
        try {
            return load();
        } catch (Exception e) {
            throw new GlideException("Failed to load resource from " + mModel, e);
        }
    }

    /** Loads on a worker thread; a thumbnail, if given, reaches the target first. */
    public void into(com.bumptech.glide.request.target.Target<R> target, SingleRequest<R> thumbnail, Runnable onUnhandledFailure) {
        if (mOptions.placeholderId != 0) {
            target.onLoadCleared(mContext.getDrawable(mOptions.placeholderId));
        }
        EXECUTOR.execute(() -> {
            if (thumbnail != null) {
                try {
                    R thumb = thumbnail.get();
                    MAIN.post(() -> target.onResourceReady(thumb, null));
                } catch (GlideException ignored) {
                    // A failed thumbnail leaves the main request to decide what shows.
                }
            }
            try {
                R resource = get();
                MAIN.post(() -> deliver(target, resource));
            } catch (GlideException e) {
                MAIN.post(() -> fail(target, e, onUnhandledFailure));
            }
        });
    }

    private void deliver(com.bumptech.glide.request.target.Target<R> target, R resource) {
        com.bumptech.glide.load.DataSource source = isRemote() ? com.bumptech.glide.load.DataSource.REMOTE : com.bumptech.glide.load.DataSource.LOCAL;
        boolean handled = false;
        for (RequestListener<R> listener : mListeners) {
            handled |= listener.onResourceReady(resource, mModel, target, source, true);
        }
        if (!handled) {
            target.onResourceReady(resource, null);
        }
    }

    private void fail(com.bumptech.glide.request.target.Target<R> target, GlideException e, Runnable onUnhandledFailure) {
        boolean handled = false;
        for (RequestListener<R> listener : mListeners) {
            handled |= listener.onLoadFailed(e, mModel, target, true);
        }
        if (handled) {
            return;
        }
        if (onUnhandledFailure != null) {
            onUnhandledFailure.run();
        } else {
            target.onLoadFailed(mOptions.errorId != 0 ? mContext.getDrawable(mOptions.errorId) : null);
        }
    }

    private boolean isRemote() {
        String s = String.valueOf(mModel);
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private R load() throws Exception {
        if (mModel instanceof Integer && mType == Drawable.class) {
            return mType.cast(mContext.getDrawable((Integer) mModel));
        }
        if (mType == File.class) {
            return mType.cast(download());
        }
        byte[] data = mModel instanceof Integer
                ? readAll(mContext.getResources().openRawResource((Integer) mModel)) : fetch();
        Bitmap bitmap = decode(data);
        if (mType == Bitmap.class) {
            return mType.cast(bitmap);
        }
        if (mType == Drawable.class) {
            return mType.cast(new BitmapDrawable(mContext.getResources(), bitmap));
        }
        throw new IOException("No decoder for " + mType.getName());
    }

    private File download() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        StringBuilder name = new StringBuilder();
        for (byte b : digest.digest(String.valueOf(mModel).getBytes("UTF-8"))) {
            name.append(String.format("%02x", b));
        }
        File dir = new File(mContext.getCacheDir(), "image_manager_disk_cache");
        File file = new File(dir, name + ".0");
        if (file.length() > 0) {
            return file;
        }
        byte[] data = fetch();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Files are read directly; every other model goes through the model loaders registered with
     * Glide (Glide.get(context).getRegistry()), which give the InputStream of a URL, file path, file,
     * content or resource Uri.
     */
    private byte[] fetch() throws IOException {
        if (mModel instanceof File) {
            return readAll(new FileInputStream((File) mModel));
        }
        app.option.LoadOptions options = new app.option.LoadOptions()
                .set(app.media.loader.CachedUrlLoader.TIMEOUT, mOptions.timeoutMs);
        return com.bumptech.glide.Glide.get(mContext).getRegistry().openStream(mModel,
                mOptions.overrideWidth, mOptions.overrideHeight, options);
    }

    private Bitmap decode(byte[] data) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = mOptions.decodeFormat.config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            throw new IOException("Failed to decode image from " + mModel);
        }
        int outWidth = bitmap.getWidth();
        int outHeight = bitmap.getHeight();
        if (mOptions.overrideWidth > 0 && mOptions.overrideHeight > 0) {
            outWidth = mOptions.overrideWidth;
            outHeight = mOptions.overrideHeight;
            float scale = Math.min((float) outWidth / bitmap.getWidth(), (float) outHeight / bitmap.getHeight());
            if (mOptions.fitInside && scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        if (mOptions.transformation instanceof BitmapTransformation) {
            bitmap = ((BitmapTransformation) mOptions.transformation).transformBitmap(bitmap, outWidth, outHeight);
        }
        return bitmap;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
