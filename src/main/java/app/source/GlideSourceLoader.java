/*
 * Fetches a URL into Glide's download cache using the application context, a short timeout and
 * either IMMEDIATE or NORMAL priority. preloadSource submits the request and returns at once,
 * while getSourceFile waits on the same kind of request and hands back the cached file. Empty URLs
 * are ignored, and any exception is logged.
 */
package app.source;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import ad.ui.ContextRegistry;
import ads.timeout.AdTimeouts;
import logging.Logger2;

public abstract class GlideSourceLoader {

    private static final String TAG = "BasicSourceDLUtils";

    /**
     * 下载图片资源
     *
     * @param immediate 是否立即下载
     */
    public static void preloadSource(String sourceUrl, boolean immediate) {
        if (TextUtils.isEmpty(sourceUrl)) return;
        try {
            RequestOptions options = new RequestOptions()
                    .timeout(AdTimeouts.getShortTimeout())
                    .priority(immediate ? Priority.IMMEDIATE : Priority.NORMAL);

            Glide.with(ContextRegistry.getAppContext())
                    .download(sourceUrl)
                    .apply(options)
                    .submit(); // fire and forget
        } catch (Exception e) {
            Logger2.exception(TAG, e);
        }
    }

    public static File getSourceFile(String sourceUrl, boolean immediate) {
        if (TextUtils.isEmpty(sourceUrl)) return null;
        try {
            RequestOptions options = new RequestOptions()
                    .timeout(AdTimeouts.getShortTimeout())
                    .priority(immediate ? Priority.IMMEDIATE : Priority.NORMAL);
            // get() blocks the calling thread until Glide finishes; a timeout, failed download or
            // interruption surfaces as an exception, and the catch turns it into null.
            return Glide.with(ContextRegistry.getAppContext())
                    .download(sourceUrl)
                    .apply(options)
                    .submit()
                    .get();
        } catch (Exception e) {
            Logger2.exception(TAG, e);
            return null;
        }
    }

}
