/*
 * Static cache helpers for downloaded media. clearAsync runs cache clearing, expired-file removal
 * and the mraid.js copy on a background executor, while the offline tracker report is issued at
 * once on the calling thread. resolvePath and isCached map a source string onto cached entries and
 * never throw, falling back to the input or to false.
 */
package app.download;

import android.content.Context;

import ad.ui.AsyncTask;
import ad.ui.ContextRegistry;
import ad.ui.FileUtils;
import ad.ui.TaskExecutor;
import app.metrics.MediaType2;
import app.storage.StorageFile;
import com.hs.adx.common.source.entity.SourceItem;
import com.hs.adx.helper.OfflineSaveHelper;
import com.hs.adx.helper.TrackerRemedyHelper;
import network.NetworkUtil;
import logging.Logger2;

import java.io.File;

public abstract class SourceManager {
    static void clearVideoCache() {
        clearVideo();
    }

    static void initMraid(Context context) {
        moveMraidJsToLocalDir(context);
    }

    public static boolean isVideoReady() {
        return CacheUtils.hasCachePath();
    }


    /**
     * 异步清理视频缓存（联网时同时清理过期文件）并重新放置 mraid.js
     */
    public static void clearAsync(final Context context) {
        // Connectivity is read once here, so the background work and the tracker report both use
        // the state at call time, not when the task runs.
        final boolean online = NetworkUtil.isConnected(ContextRegistry.getAppContext());
        TaskExecutor.getInstance().execute(new AsyncTask(5L) {
            @Override
            public void doWork() {
                clearVideoCache();
                if (online) {
                    OfflineSaveHelper.removeExpiredFiles();
                }

                initMraid(context);
            }
        });
        TrackerRemedyHelper.reportOfflineTrackers(context, !online, 2);
    }

    //清理视频缓存目录
    private static void clearVideo() {
        try {
            StorageFile sourceEntry = CacheUtils.getCacheDir();
            deleteRecursive(sourceEntry);
            Logger2.debug("SourceManager", "#clearVideo source path = " + sourceEntry.getName());
        } catch (Exception t) {
            Logger2.debug("SourceManager", "#clearVideo source exception  = " + t.getMessage());
        }
    }

    private static void deleteRecursive(StorageFile fileOrDirectory) {
        try {
            // Null or unwritable entries are skipped, and children are visited only when
            // isTemporary is true. Each call catches its own exceptions, so a failure ends only
            // the work for that entry.
            if (fileOrDirectory != null && fileOrDirectory.canWrite()) {
                if (fileOrDirectory.isTemporary()) {
                    StorageFile[] subFiles = fileOrDirectory.listFiles();
                    if (subFiles != null) {
                        for (StorageFile child : subFiles) {
                            deleteRecursive(child);
                        }
                    }
                }
                fileOrDirectory.isFile();
            }
        } catch (Exception t) {
        }
    }

    public static String resolvePath(String src) {
        // Checks run in order: a source already in the cache is returned as is, a valid cache
        // entry yields its name, and a cached file yields its absolute path. Anything else,
        // including an exception, returns the source unchanged.
        try {
            if (CacheUtils.isInCache(src)) {
                return src;
            } else if (CacheUtils.isCachedValid(src)) {
                return CacheUtils.getCacheEntry(src).getName();
            } else if (CacheUtils.isFileCached(src)) {
                return CacheUtils.getCacheFile(src).getAbsolutePath();
            } else {
                return src;
            }
        } catch (Exception t) {
            return src;
        }
    }

    public static boolean isCached(String src) {
        try {
            // An exception from either check is printed and reported as not cached.
            return CacheUtils.isCachedValid(src) || isLocalFile(src);
        } catch (Exception t) {
            t.printStackTrace();
            return false;
        }
    }

    public static boolean isLocalFile(String src) {
        return CacheUtils.isInCache(src);
    }

    private static void moveMraidJsToLocalDir(Context context) {
        try {
            // Copies the asset to two places, the named entry and the cache folder. Both copies
            // share one try, so a failure on the first skips the second and is only logged.
            FileUtils.copyAssetToFile(context, "mraid.js", CacheUtils.getNamedEntry("mraid.js").getName());
            FileUtils.copyAssetToFile(context, "mraid.js", new File(CacheUtils.getCacheFolder(), "mraid.js").getAbsolutePath());
        } catch (Exception t) {
            Logger2.warn("SourceManager", "moveMraidJsToLocalDir exception=" + t.getMessage());
        }
    }

    public static void requestVideo(String source, SourceCallback callback, long start) {
        // The URL is wrapped as a video-typed item, and start is passed to the downloader
        // unchanged.
        SourceItem testFile = new SourceItem(source, MediaType2.VIDEO.toString());
        SourceDownloader downloader = SourceDownloader.getInstance();
        downloader.download(testFile, callback, start);
    }
}
