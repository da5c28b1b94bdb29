/*
 * Downloads the byte range of one DownloadChunk and feeds the downloader's callbacks to that
 * chunk, logging each one. All instances share one LRU cache, created lazily by whichever instance
 * asks first. run builds a Downloader for the chunk's URL, file and range and hands it the shared
 * cache, the request and a listener. On any exception it records the error on the request and
 * marks the request failed. Every run ends by counting down the latch, so a caller can wait for
 * all chunk threads.
 */
package app.download2;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

import download.Downloader;

import ad.ui.Assertions;
import ad.ui.AsyncTask;

import cache.Cache;
import cache.LruCache;

import task.SourceTask;

import app.storage.StorageFile;

import logging.Logger2;

public class DownloadThread extends AsyncTask {

    /**
     * volatile is required by the double-checked locking in getCache so other threads see a fully
     * built cache.
     */
    private static volatile Cache sharedCache;

    private static final Object lock = new Object();

    private SourceTask request;

    private DownloadChunk chunk;

    private CountDownLatch doneSignal;

    private int threadId;

    /**
     * cacheSize and cacheCount take effect only if this instance is the one that creates the
     * shared cache; later instances' values are ignored.
     */
    private int cacheSize;

    private int cacheCount;

    public DownloadThread(int threadId, SourceTask request, DownloadChunk chunk, CountDownLatch doneSignal, int cacheSize,
                          int cacheCount) {
        super("multipart");
        this.threadId = threadId;
        this.chunk = chunk;
        this.doneSignal = doneSignal;
        this.request = request;
        this.cacheSize = cacheSize;
        this.cacheCount = cacheCount;
    }

    /**
     * The downloader gets the chunk's start offset, end offset and already completed count, taken
     * from the chunk's Timestamps.
     */
    private Downloader createDownloadTask() {
        Downloader downloader;
        try {
            downloader = new Downloader(chunk.url, StorageFile.fromPath(chunk.filePath), true, true,
                    chunk.timestamps.getStartMillis(), chunk.timestamps.getEndMillis(), chunk.timestamps.getDurationMillis());
        } catch (Exception ex) {
            // If construction throws and the request reports no positive size, construction is
            // attempted once more with the same arguments; otherwise the exception propagates to
            // run.
            if (request.getInfo().getSize() <= 0) {
                downloader = new Downloader(chunk.url, StorageFile.fromPath(chunk.filePath), true, true,
                        chunk.timestamps.getStartMillis(), chunk.timestamps.getEndMillis(), chunk.timestamps.getDurationMillis());
            } else {
                throw ex;
            }
        }
        return downloader;
    }

    private Cache getCache() {
        // Checked twice, outside and inside the lock, so only one LruCache is ever built even when
        // several threads start together.
        if (sharedCache == null) {
            synchronized (lock) {
                if (sharedCache == null) {
                    sharedCache = new LruCache(cacheSize, cacheCount);
                }
            }
        }
        return sharedCache;
    }

    @Override
    public void doWork() {
    }

    @Override
    public void run() {
        try {
            createDownloadTask().download("Download_Multi_" + request.getId(), "", getCache(), request, new Downloader.Listener() {

                @Override
                public void onResult(String url, boolean succeed) {
                    Logger2.d("MultiPartDownload", "onResult threadId : " + threadId + " succeeded : " + succeed + " url : " + url);
                    chunk.onResult(url, succeed);
                }

                @Override
                public void onProgress(String url, long completed, long length) {
                    Logger2.i("MultiPartDownload", "onProgress threadId : " + threadId + " length : " + length + " completed : " + completed);
                    chunk.onProgress(url, completed, length);
                }

                @Override
                public void onStart(String url, long length, long start) {
                    Assertions.assertTrue(length == request.getLength());
                    chunk.onStart(url, length, start);

                    // When the reported content length differs from the request's length, a map is
                    // filled with the URL, both lengths, the start offset and the content id; any
                    // exception while filling it is ignored.
                    if (length != request.getLength()) {
                        try {
                            LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                            params.put("url", url);
                            params.put("origin_length", String.valueOf(request.getLength()));
                            params.put("content_length", String.valueOf(length));
                            params.put("start", String.valueOf(start));
                            params.put("contentId", request.getContentId(url));
                        } catch (Exception ignore) {}

                    }
                    Logger2.d("MultiPartDownload",
                            "onStart threadId : " + threadId + " url : " + url + " length : " + length + " start : " + start);
                }
            });
        } catch (Exception ex) {
            // The error is recorded and the request flagged as failed here; the exception does not
            // leave run.
            request.recordError(ex);
            request.setFailed(true);
            Logger2.d("MultiPartDownloadThread", ex.getMessage());
        } finally {
            // Runs on success and on failure alike, so anything awaiting the latch is released
            // even when the download throws.
            doneSignal.countDown();
        }
    }
}
