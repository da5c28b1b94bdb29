package app.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

import load.ActiveUserWay;

/**
 * Wraps a {@link ShareOfficialType} that translates {@link Uri}s into data to load media with such that Strings
 * are translated to Uris via {@code Uri.parse} before being delegated to the original uri loader.
 *
 * @param <Data> The type of data that will be returned by the underlying uri loader.
 */
public class StringUriLoader<Data> implements ShareOfficialType<String, Data> {
    /**
     * Uri loader that receives every converted model; this class never loads anything itself.
     */
    private final ShareOfficialType<Uri, Data> delegate;

    public StringUriLoader(ShareOfficialType<Uri, Data> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns null for a null or empty string, which makes loadDataForString return null. A
     * leading '/' is always treated as a file path, so "/sdcard/a.jpg" becomes a file Uri.
     */
    private static Uri parseUri(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        } else {
            char firstCharacter = model.charAt(0);
            Uri uri = firstCharacter == '/' ? fileUri(model) : Uri.parse(model);
            String scheme = uri.getScheme();
            // A string with no scheme, such as "a.jpg", falls back to a file Uri as well.
            if (scheme == null) {
                return fileUri(model);
            } else {
                return uri;
            }
        }
    }

    private static Uri fileUri(String model) {
        return Uri.fromFile(new File(model));
    }

    @Override
    public boolean handles(String model) {
        return acceptsString(model);
    }

    @Override
    public LoadData<Data> buildLoadData(String model, int width, int height, ActiveUserWay options) {
        return loadDataForString(model, width, height, options);
    }

    /**
     * Returns null when the string cannot be parsed or the delegate does not accept the resulting
     * Uri. Only the delegate's own load data is returned otherwise.
     */
    public LoadData<Data> loadDataForString(String model, int width, int height, ActiveUserWay options) {
        Uri uri = parseUri(model);
        return uri == null || !delegate.handles(uri)
                ? null
                : delegate.buildLoadData(uri, width, height, options);
    }

    /**
     * Accepts every string, so a string is only rejected later, when buildLoadData returns null.
     */
    public boolean acceptsString(String model) {
        return true;
    }

    /**
     * Builds a {@link StringUriLoader} that translates {@link String}s into {@link InputStream}s.
     */
    public static class StreamFactory implements AdUnitIds<String, InputStream> {
        @Override
        public ShareOfficialType<String, InputStream> build(ActivityUtils factories) {
            // The delegate is whatever loader the factories give for Uri to InputStream.
            return new StringUriLoader<InputStream>(factories.build(Uri.class, InputStream.class));
        }
    }

    /**
     * Builds a {@link StringUriLoader} that translates {@link String}s into
     * {@link ParcelFileDescriptor}s.
     */
    public static class ParcelFileDescriptorFactory implements AdUnitIds<String, ParcelFileDescriptor> {
        @Override
        public ShareOfficialType<String, ParcelFileDescriptor> build(ActivityUtils factories) {
            return new StringUriLoader<ParcelFileDescriptor>(factories.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    /**
     * Builds a {@link StringUriLoader} that translates {@link String}s into
     * {@link AssetFileDescriptor}s.
     */
    public static final class AssetFileDescriptorFactory implements AdUnitIds<String, AssetFileDescriptor> {
        @Override
        public ShareOfficialType<String, AssetFileDescriptor> build(ActivityUtils factories) {
            return new StringUriLoader<AssetFileDescriptor>(factories.build(Uri.class, AssetFileDescriptor.class));
        }
    }
}
