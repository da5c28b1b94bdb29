/*
 * Fetches ad resources into local caches and reports the outcome. Images and videos go through
 * GlideSourceLoader or SourceManager, HTML pages are fetched with a private OkHttp client into a
 * file named from the URL's hashCode, and batches in downloadSources use a shared, lazily built
 * OkHttp client and are written out by saveResponseBody and buildOutputFile. Each batch keeps its
 * progress in two AtomicIntegers, and notifyIfComplete fires the DownloadCompletionListener when
 * success plus failure first reaches the URL count. Listeners are called either synchronously on a
 * cache hit or later from a background thread.
 */
package app.source;

import android.text.TextUtils;
import android.util.Pair;

import com.hs.adx.common.source.entity.SourceItem;
import com.hs.adx.hella.internal.AdData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;
import ads.timeout.AdTimeouts;
import app.download.CacheUtils;
import app.download.SourceCallback;
import app.download.SourceManager;
import logging.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class SourceDownloadUtils {

    private static final String TAG = "SourceDownloadUtils";

    /**
     * It is built on the first downloadSources call and reused by every later batch;
     * enqueueRequest relies on it already being set, so it may only be reached after that
     * initialization.
     */
    private static OkHttpClient httpClient; // 静态共享，避免重复创建

    /**
     * 检查图片缓存并打印 size
     *
     * @param picUrl 图片地址
     */
    public static Pair<Boolean, Double> checkPictureCache(String picUrl) {
        // An empty URL short-circuits to (false, 0.0) without touching Glide.
        if (TextUtils.isEmpty(picUrl)) return new Pair<>(false, 0.0);

        boolean picExists = false;
        double picSizeKb = 0;
        // Uses immediate priority and blocks the calling thread until Glide returns the cached or
        // freshly downloaded file; any Glide error yields null and so (false, 0.0).
        File picFile = getSourceFile(picUrl, true);
        // A zero-byte file counts as absent; otherwise, for example, a 3072-byte file reports
        // (true, 3.0).
        if (picFile != null && picFile.exists() && picFile.length() >= 1) {
            picExists = true;
            picSizeKb = getFileSizeKb(picFile);
            Logger2.debug(TAG, "pic size=" + picSizeKb);
        }
        return new Pair<>(picExists, picSizeKb);
    }

    /**
     * Called after every success or failure increment. The counts are read under the lock on
     * success, so only one caller sees success+failure equal totalCount; that caller bumps failure
     * as a marker, pushing the sum past the total so that later or racing calls return. Example:
     * with a total of 3 and counts of 2 and 1, the first thread in fires onComplete(2, 1) and
     * failure becomes 2, so a second thread sees 4 and returns.
     */
    private static void notifyIfComplete(int totalCount, AtomicInteger success, AtomicInteger failure, DownloadCompletionListener listener) {
        int successCount;
        int failureCount;
        synchronized (success) {
            successCount = success.get();
            failureCount = failure.get();
            if (successCount + failureCount != totalCount) {
                return;
            }
            // 标记已回调，之后的计数不再等于 totalCount
            failure.incrementAndGet();
        }
        // Runs outside the lock on whichever thread made the final increment, so the listener may
        // run on the caller's thread or on an OkHttp callback thread, and it receives the counts
        // from before the marker.
        listener.onComplete(successCount, failureCount);
    }

    /**
     * 下载图片资源
     *
     * @param sourceUrl source url
     * @param prioIsImp 是否优先级设置为立即下载
     */
    public static void preloadSource(String sourceUrl, boolean prioIsImp) {
        GlideSourceLoader.preloadSource(sourceUrl, prioIsImp);
    }

    public static File getSourceFile(String sourceUrl, boolean immediate) {
        return GlideSourceLoader.getSourceFile(sourceUrl, immediate);
    }

    /**
     * OkHttp runs the call on its dispatcher and reports through the callback, so this method
     * returns at once.
     */
    private static void enqueueRequest(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(callback);
    }

    private static File buildOutputFile(String url, boolean isOffline) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            // 提取文件扩展名
            String ext = "";
            int lastSlashIndex = url.lastIndexOf("/");
            if (lastSlashIndex != -1 && lastSlashIndex < url.length() - 1) {
                String fileName = url.substring(lastSlashIndex + 1);
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex != -1 && dotIndex < fileName.length() - 1) {
                    ext = fileName.substring(dotIndex);
                }
            }
            String md5 = url.hashCode() + "";
            String cacheName = md5 + ext;

            File outputFile;
            // Online batches go under getCachePath() and offline ones under getCacheFolder().
            if (!isOffline) {
                outputFile = new File(CacheUtils.getCachePath(), cacheName);
            } else {
                outputFile = new File(CacheUtils.getCacheFolder(), cacheName);
            }

            return outputFile;

        } catch (Exception e) {
            Logger2.warn(TAG, "Error creating output file for URL: " + url + ", error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Missing or empty files count as 0; for example, 1536 bytes gives 1.5.
     */
    private static double getFileSizeKb(File file) {
        if (file == null || !file.exists() || file.length() < 1) return 0.0;
        return (double) file.length() / 1024;
    }

    /**
     * Example: 3,145,728 bytes gives 3.0.
     */
    private static double getFileSizeMb(File file) {
        if (file == null || !file.exists() || file.length() < 1) return 0.0;
        return (double) file.length() / 1024 / 1024;
    }

    /**
     * Checks only the getCachePath() location that an online batch download would use for this
     * URL, returning 0 if nothing is there.
     */
    public static double getSourceSizeKb(String url) {
        File file = buildOutputFile(url, false);
        return getFileSizeKb(file);
    }

    /**
     * java.net.URL only checks that the string parses with a known protocol; it does not check
     * that the host exists or is reachable.
     */
    private static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 下载多个资源文件，存储到 cacheDir
     *
     * @param urls     文件 url 列表
     * @param listener 下载完成监听
     */
    public static void downloadAll(List<String> urls, DownloadCompletionListener listener) {
        // Online mode: cache hits are judged by isCachedValid, and files go under getCachePath().
        downloadSources(urls, listener, false);
    }

    /**
     * Each list entry, duplicates included, counts once toward totalCount and ends in a success or
     * failure increment followed by a notifyIfComplete call.
     */
    public static void downloadSources(List<String> urls, DownloadCompletionListener listener, boolean isOffline) {
        if (listener == null) {
            Logger2.warn(TAG, "DownloadCompletionListener cannot be null");
            return;
        }

        // A null or empty list completes immediately on the caller's thread with (0, 0).
        if (urls == null || urls.isEmpty()) {
            listener.onComplete(0, 0);
            return;
        }

        // Fresh counters per call keep concurrent batches from mixing their totals.
        AtomicInteger success = new AtomicInteger(0);
        AtomicInteger failure = new AtomicInteger(0);
        int totalCount = urls.size();

        // The long timeout is read only when the client is first built, so later values from
        // AdTimeouts do not affect the shared client.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(AdTimeouts.getLongTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(AdTimeouts.getLongTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }

        for (String url : urls) {
            // 验证 URL 格式
            if (!isValidUrl(url)) {
                Logger2.warn(TAG, "Invalid URL: " + url);
                failure.incrementAndGet();
                notifyIfComplete(totalCount, success, failure, listener);
                continue;
            }

            // Offline mode only needs the file to exist (isFileCached), while online mode uses
            // isCachedValid. A hit counts as a success with no network request, so a list of
            // all-cached URLs completes before this method returns.
            if (((!isOffline && CacheUtils.isCachedValid(url)) || (isOffline && CacheUtils.isFileCached(url)))) {
                Logger2.debug(TAG, "#download has cache return, isOffline =" + isOffline +"，url=" + url);
                success.incrementAndGet();
                notifyIfComplete(totalCount, success, failure, listener);
                continue;
            }

            enqueueRequest(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 下载失败回调
                    Logger2.warn(TAG, "downloadFailed=" + e.getMessage());
                    failure.incrementAndGet();
                    notifyIfComplete(totalCount, success, failure, listener);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the response, and the finally runs
                    // notifyIfComplete after the counter update on every path, including the early
                    // return for HTTP errors.
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            // HTTP 错误
                            Logger2.warn(TAG, "HTTP error " + r.code() + " for URL: " + url);
                            failure.incrementAndGet();
                            return;
                        }

                        // 写入文件
                        if (saveResponseBody(r, url, isOffline)) {
                            success.incrementAndGet();
                            Logger2.debug(TAG, "Successfully downloaded: " + url);
                        } else {
                            failure.incrementAndGet();
                            Logger2.warn(TAG, "Failed to save file: " + url);
                        }
                    } finally {
                        notifyIfComplete(totalCount, success, failure, listener);
                    }
                }
            });
        }
    }

    /**
     * 单独加载 webviewData
     */
    public static void loadWebViewData(String url, LoadListener listener) {
        // A SourceManager cache hit calls onLoadSuccess synchronously and skips the download;
        // otherwise the listener is called later from inside doWork.
        if (SourceManager.isCached(url)) {
            Logger2.debug(TAG, "#loadWebViewData has cache return");
            if (listener != null) {
                listener.onLoadSuccess();
            }
            return;
        }
        Logger2.debug(TAG, "#loadWebViewDataWithOkHttp url =" + url);
        TaskExecutor.getInstance().execute(new AsyncTask() {
            @Override
            public void doWork() {
                // 创建 OkHttpClient
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(AdTimeouts.getLongTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(AdTimeouts.getLongTimeout(), TimeUnit.MILLISECONDS)
                        .build();
                // Uses a client built for this call rather than the shared httpClient, and
                // execute() blocks inside doWork until a response arrives or the long timeout
                // expires.
                Request request = new Request.Builder().url(url).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        Logger2.warn(TAG, "Download failed: " + response.code());
                        if (listener != null) {
                            listener.onLoadError();
                        }
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        if (listener != null) {
                            listener.onLoadError();
                        }
                        return;
                    }
                    // 生成目标文件路径
                    String md5 = url.hashCode() + "";
                    // The name is the hashCode plus .html, stored in getCachePath(), whatever the
                    // URL's own extension; it differs from buildOutputFile's name for the same URL
                    // unless that extension is exactly .html.
                    String fileName = md5 + ".html";
                    File outputFile = new File(CacheUtils.getCachePath(), fileName);
                    // 保存文件
                    try (InputStream inputStream = body.byteStream();
                         OutputStream outputStream = new FileOutputStream(outputFile)) {
                        // Copies in 4 KB chunks; both streams close before onLoadSuccess is
                        // called.
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        outputStream.flush();
                    }
                    if (listener != null) {
                        listener.onLoadSuccess();
                    }
                    Logger2.debug(TAG, "File downloaded successfully path= " + outputFile.getAbsolutePath());

                } catch (Exception e) {
                    // Any failure, including a malformed URL, a network error or a write error,
                    // reports onLoadError.
                    if (listener != null) {
                        listener.onLoadError();
                    }
                    Logger2.error(TAG, "Download error: " + e.getMessage(), e);
                }
            }
        });
    }

    public static void preloadAdResources(AdData adData) {
        // adData must be non-null. The image and video URLs are each preloaded through Glide at
        // normal priority without waiting, and an empty one is skipped.
        if (!TextUtils.isEmpty(adData.getImageUrl())) {
            SourceDownloadUtils.preloadSource(adData.getImageUrl(), false);
        }

        String videoUrl = adData.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            SourceDownloadUtils.preloadSource(videoUrl, false);
        }
    }

    /**
     * 加载视频
     *
     * @param timeout 超时时间
     */
    public static void loadVideoResource(String videoUrl, LoadListener loadListener, long timeout) {
        // A missing video URL counts as success.
        if (TextUtils.isEmpty(videoUrl)) {
            if (loadListener != null) {
                loadListener.onLoadSuccess();
            }
            return;
        }

        if (SourceManager.isCached(videoUrl)) {
            Logger2.debug(TAG, "#tryLoadVideoResource have cached source:" + videoUrl);
            if (loadListener != null) {
                loadListener.onLoadSuccess();
            }
            return;
        }

        // SourceManager performs the load with the given timeout. Only onResult reaches the
        // listener; onItemReady just logs, and getTag returns the URL.
        SourceManager.requestVideo(videoUrl, new SourceCallback() {
            @Override
            public String getTag() {
                return videoUrl;
            }

            @Override
            public void onItemReady(SourceItem sourceItem) {
                Logger2.debug(TAG, "Start load url:" + getTag());
            }

            @Override
            public void onResult(boolean success, SourceItem sourceItem, int errCode, String msg) {
                Logger2.debug(TAG, "Start Load finish, success = " + success + " ，msg = " + msg);
                Logger2.debug(TAG, "Start Load finish, sourceItem = " + (sourceItem != null ? sourceItem.describe() : null));
                if (loadListener != null) {
                    if (success) {
                        loadListener.onLoadSuccess();
                    } else {
                        loadListener.onLoadError();
                    }
                }
            }
        }, timeout);
    }

    /**
     * 保存 Response Body 到文件
     *
     * @return 保存成功返回 true，失败返回 false
     */
    private static boolean saveResponseBody(Response response, String url, boolean isOffline) {
        // Returns false instead of throwing for a null body, an unbuildable path or any write
        // error, so the batch callback can always count the outcome.
        ResponseBody body = response.body();
        if (body == null) {
            Logger2.warn(TAG, "Response body is null for URL: " + url);
            return false;
        }

        File outputFile = buildOutputFile(url, isOffline);
        if (outputFile == null) {
            Logger2.warn(TAG, "Failed to create output file for URL: " + url);
            return false;
        }
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(outputFile)) {
            // Copies in 8 KB chunks; FileOutputStream truncates any existing file at that path
            // first.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logger2.warn(TAG, "IO error while saving file for URL: " + url + ", error: " + e.getMessage());
            return false;
        } catch (SecurityException e) {
            Logger2.warn(TAG, "Security error while saving file for URL: " + url + ", error: " + e.getMessage());
            return false;
        } catch (Exception e) {
            Logger2.warn(TAG, "Unexpected error while saving file for URL: " + url + ", error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Receives the final counts when a downloadSources call reaches its total; invalid, HTTP-error
     * and unsaved entries are all counted in failureCount.
     */
    public interface DownloadCompletionListener {
        void onComplete(int successCount, int failureCount);
    }

}
