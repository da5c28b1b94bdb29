package app.loader;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A URL to load, given as a URL or as text; equal URL text gives equal models and cache keys.
 */
public class UrlModel implements Key {
    private final String url;
    private URL parsed;

    public UrlModel(URL url) {
        this.url = url.toString();
        this.parsed = url;
    }

    public UrlModel(String url) {
        this.url = url;
    }

    public URL toURL() throws MalformedURLException {
        if (parsed == null) {
            parsed = new URL(url);
        }
        return parsed;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(url.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlModel && url.equals(((UrlModel) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
