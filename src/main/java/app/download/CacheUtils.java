/*
 * Maps download keys to cache files under the app's files directory: "ad" entries through
 * StorageFile, and the "offlinead" folder through File. Each entry name is the key's hashCode plus
 * the extension of its last path segment. The two resolved base paths are kept in static fields
 * after the first successful lookup.
 */
package app.download;

import android.text.TextUtils;

import ad.ui.ContextRegistry;
import app.storage.StorageFile;

import java.io.File;

public abstract class CacheUtils {

    /**
     * Filled lazily by getCachePath; it stays empty while the lookup fails, so the next call
     * retries.
     */
    private static String cachePath = "";
    private static String cacheFolderPath = "";

    public static StorageFile getCacheDir() {
        return StorageFile.fromPath(getCachePath());
    }

    public static boolean hasCachePath() {
        return TextUtils.isEmpty(getCachePath()) == false;
    }

    public static String getCachePath() {
        if (!TextUtils.isEmpty(cachePath)) {
            return cachePath;
        }
        try {
            File filesDir = ContextRegistry.getAppContext().getFilesDir();
            if (filesDir != null && !filesDir.exists()) {
                filesDir.mkdirs();
            }
            // If getFilesDir returned null this throws, and the catch below returns an empty path
            // without caching it.
            String absolutePath = filesDir.getAbsolutePath();
            // Only the path string is built here; the directory itself is created by the entry
            // getters when it is not writable.
            cachePath = absolutePath + "/ad";
            return cachePath;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isInCache(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.contains(getCachePath());
    }

    public static StorageFile getTempEntry(String key) {
        if (key == null) {
            return null;
        }
        StorageFile cacheDir = getCacheDir();
        if (!cacheDir.canWrite()) {
            cacheDir.mkdirs();
        }
        String lastSegment = key.substring(key.lastIndexOf("/"));
        String extension = "";
        // Only a dot in the last segment counts, so "/a.b/file" yields no extension.
        if (lastSegment.contains(".")) {
            extension = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        return StorageFile.child(cacheDir, key.hashCode() + extension + ".tmp");
    }

    public static StorageFile getCacheEntry(String key) {
        if (key == null) {
            return null;
        }
        StorageFile cacheDir = getCacheDir();
        if (!cacheDir.canWrite()) {
            cacheDir.mkdirs();
        }
        // Same naming as getTempEntry without the ".tmp" suffix, so a temp file and its finished
        // entry share a stem.
        String lastSegment = key.substring(key.lastIndexOf("/"));
        String extension = "";
        if (lastSegment.contains(".")) {
            extension = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        return StorageFile.child(cacheDir, key.hashCode() + extension);
    }

    public static StorageFile getNamedEntry(String name) {
        if (name == null) {
            return null;
        }
        StorageFile cacheDir = getCacheDir();
        if (!cacheDir.canWrite()) {
            cacheDir.mkdirs();
        }
        return StorageFile.child(cacheDir, name);
    }

    public static boolean isCachedValid(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            StorageFile cacheDir = getCacheDir();
            if (!cacheDir.canWrite()) {
                cacheDir.mkdirs();
            }
            String lastSegment = key.substring(key.lastIndexOf("/"));
            String extension = "";
            if (lastSegment.contains(".")) {
                extension = lastSegment.substring(lastSegment.lastIndexOf("."));
            }
            StorageFile child = StorageFile.child(cacheDir, key.hashCode() + extension);
            // True only when the entry's StorageFile reports writable; a key without '/' lands in
            // the catch and yields false.
            return child != null && child.canWrite();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isFileCached(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            // Checks the "offlinead" folder, not the getCachePath directory used by getCacheEntry
            // and isCachedValid.
            File cacheFile = CacheUtils.getCacheFolder();
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            String lastSegment = key.substring(key.lastIndexOf("/"));
            String extension = "";
            if (lastSegment.contains(".")) {
                extension = lastSegment.substring(lastSegment.lastIndexOf("."));
            }
            File file = new File(cacheFile, key.hashCode() + extension);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static File getCacheFolder() {
        if (!TextUtils.isEmpty(cacheFolderPath)) {
            return new File(cacheFolderPath);
        }
        try {
            File filesDir = ContextRegistry.getAppContext().getFilesDir();
            File cacheFolder = new File(filesDir, "offlinead");
            if (!cacheFolder.exists()) {
                cacheFolder.mkdirs();
            }
            cacheFolderPath = cacheFolder.getAbsolutePath();
            return cacheFolder;
        } catch (Exception e) {
        }
        // Reached when the context or files directory lookup throws; cacheFolderPath stays empty
        // so a later call retries.
        return null;
    }

    public static File getCacheFile(String key) {
        if (key == null) {
            return null;
        }
        String lastSegment = key.substring(key.lastIndexOf("/"));
        String extension = "";
        if (lastSegment.contains(".")) {
            extension = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        // Uses the same hash-plus-extension name as getCacheEntry, but under the "offlinead"
        // folder.
        return new File(getCacheFolder(), key.hashCode() + extension);
    }
}
