/*
 * Singleton that runs bundle downloads over one shared OkHttp client and remembers only the most
 * recent task. startDownload enqueues the task at once when the network is up and otherwise marks
 * it pending. retryDownload later re-enqueues that same task unless it is destroyed, complete or
 * already downloading. The task itself is the OkHttp callback, so its own code handles the
 * response.
 */
package download.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.ad.convert.RctDataReporterHelper;

import app.http2.NetworkMonitor;

public class DownloadManager {
    private final OkHttpClient client;
    private BundleDownloadTask currentTask;

    private static class DownloadManagerHolder {
        /**
         * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
         * creation.
         */
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return DownloadManagerHolder.INSTANCE;
    }

    private DownloadManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 10 s to connect and 30 s between reads; with no total call limit set, a slow but steady
        // download is not cut off.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
    }


    public void startDownload(BundleDownloadTask task) {
        this.currentTask = task;
        String downloadUrl = task.getUrl();

        StringBuilder builder = new StringBuilder()
                .append("开始下载: ").append(downloadUrl)
                .append(" 是否有网 ： ").append(NetworkMonitor.getInstance().isConnected());
        if (NetworkMonitor.getInstance().isConnected()) {
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .build();
            currentTask.setState(DownloadState.DOWNLOADING);
            currentTask.retain();
            currentTask.setCancelled(false);
            // The last argument is 0 for a first start and 1 for a retry.
            RctDataReporterHelper.reportStartDownload(currentTask.getBundleName(), currentTask.getVersion(), 0);
            client.newCall(request).enqueue(task);
        } else {
            currentTask.setState(DownloadState.DOWNLOAD_PENDING);
        }
    }


    public void retryDownload() {
        if (currentTask == null) {
            return;
        }
        if (currentTask.isDestroyed()) {
            return;
        }
        if (currentTask.isDownloadComplete()) {
            return;
        }
        if (currentTask.isDownloading()) {
            return;
        }

        if (NetworkMonitor.getInstance().isConnected()) {
            currentTask.setState(DownloadState.DOWNLOADING);
            Request request = new Request.Builder()
                    .url(currentTask.getUrl())
                    .build();
            currentTask.retain();
            currentTask.setCancelled(true);
            RctDataReporterHelper.reportStartDownload(currentTask.getBundleName(), currentTask.getVersion(), 1);
            client.newCall(request).enqueue(currentTask);
        } else {
            // Still offline: the task stays pending until retryDownload is called again.
            currentTask.setState(DownloadState.DOWNLOAD_PENDING);
        }
    }
}
