/*
 * Holds one byte range of a multi-part download and relays downloader callbacks to an optional
 * listener. The Timestamps object stores the range's start and end offsets and, through
 * setDurationMillis, the number of bytes completed so far. isComplete compares that count with the
 * size of the range, and start and result events wake any threads waiting on this object's
 * monitor.
 */
package app.download2;

import android.text.TextUtils;

import download.Downloader;
import app.metrics.Timestamps;

import ad.ui.Assertions;

public class DownloadChunk {
    public String url;

    public String filePath;

    public Downloader.Listener listener;

    public Timestamps timestamps;

    public DownloadChunk(Timestamps timestamps) {
        super();
        this.timestamps = timestamps;
    }

    private synchronized void notifyWaiters() {
        // notifyAll needs this object's monitor, which the synchronized modifier provides; any
        // exception is dropped so the listener callbacks that follow still run.
        try {
            notifyAll();
        } catch (Exception e) {
        }
    }

    public boolean isComplete() {
        // The range is inclusive, so start 0 and end 999 span 1000 bytes, and the chunk counts as
        // complete only once onProgress has stored exactly 1000.
        return timestamps.getEndMillis() - timestamps.getStartMillis() + 1 == timestamps.getDurationMillis();
    }

    public void onProgress(String url, long completed, long length) {
        Assertions.assertTrue(TextUtils.equals(this.url, url));
        timestamps.setDurationMillis(completed);
        // Copying the field to a local means a concurrent reassignment cannot turn it null between
        // the check and the call.
        Downloader.Listener listener = this.listener;
        if (listener != null) {
            listener.onProgress(url, completed, length);
        }
    }

    public void onResult(String url, boolean succeeded) {
        Assertions.assertTrue(TextUtils.equals(this.url, url));
        notifyWaiters();
        Downloader.Listener listener = this.listener;
        if (listener != null) {
            listener.onResult(url, succeeded);
        }
    }

    public void onStart(String url, long length, long start) {
        notifyWaiters();
        Downloader.Listener listener = this.listener;
        if (listener != null) {
            listener.onStart(url, length, start);
        }
    }

}
