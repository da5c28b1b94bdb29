package app.image.notice;

import android.os.SystemClock;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import java.io.File;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads one chosen picture to the image host, which stores it and reviews it. The listener gets
 * onStart, then onSuccess with the stored object key, or onError with a code: -1 no file, -2
 * larger than the allowed size, -7 timed out, -9 refused by the review, -3 any other failure.
 */
public class OssImageUploader {
    static String uploadUrl = "https://api.example/pic/upload";

    public interface UploadListener {
        void onStart(String path);

        void onError(String key, int code, String message, UploadStats stats);

        void onSuccess(String resultPath, String key, UploadStats stats);
    }

    /** Times of one upload, in milliseconds. */
    public static class UploadStats {
        public long prepareCostMs;
        public long callbackCostMs;
        public long reviewDuration;
    }

    private volatile boolean cancelled;
    private volatile okhttp3.Call call;

    /** Stops the upload; the listener hears nothing more from it. */
    public void cancel() {
        cancelled = true;
        okhttp3.Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * @param timeOutSec whole-call limit in seconds, none when not positive
     * @param sizeMb     largest file accepted, in MiB
     * @param reviewConf the review settings handed to the host, may be null
     */
    public void upload(final String path, final int timeOutSec, final double sizeMb, final String reviewConf,
                       final UploadListener listener) {
        listener.onStart(path);
        final UploadListener guarded = new UploadListener() {
            @Override
            public void onStart(String p) {
            }

            @Override
            public void onError(String key, int code, String message, UploadStats stats) {
                if (!cancelled) {
                    listener.onError(key, code, message, stats);
                }
            }

            @Override
            public void onSuccess(String resultPath, String key, UploadStats stats) {
                if (!cancelled) {
                    listener.onSuccess(resultPath, key, stats);
                }
            }
        };
        ThreadPoolManager.getInstance().execute(() -> doUpload(path, timeOutSec, sizeMb, reviewConf, guarded));
    }

    private void doUpload(String path, int timeOutSec, double sizeMb, String reviewConf, UploadListener listener) {
        UploadStats stats = new UploadStats();
        long start = SystemClock.elapsedRealtime();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            listener.onError(null, -1, "file not found", stats);
            return;
        }
        if (file.length() > sizeMb * 1024 * 1024) {
            listener.onError(null, -2, "file too large", stats);
            return;
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            stats.prepareCostMs = SystemClock.elapsedRealtime() - start;
            OkHttpClient client = new OkHttpClient.Builder()
                    .callTimeout(timeOutSec > 0 ? timeOutSec : 0, TimeUnit.SECONDS).build();
            Request.Builder request = new Request.Builder().url(uploadUrl)
                    .header("X-File-Name", file.getName())
                    .post(RequestBody.create(bytes, MediaType.parse("application/octet-stream")));
            if (reviewConf != null) {
                request.header("X-Review-Conf", reviewConf);
            }
            call = client.newCall(request.build());
            try (Response response = call.execute()) {
                String body = response.body() == null ? "" : response.body().string();
                stats.callbackCostMs = SystemClock.elapsedRealtime() - start;
                JSONObject json = new JSONObject(body);
                JSONObject data = json.optJSONObject("data");
                if (!response.isSuccessful() || json.optInt("code", -1) != 0 || data == null) {
                    listener.onError(null, -3, "code=" + response.code() + "," + json.optString("message"), stats);
                    return;
                }
                String key = data.optString("object_key", "");
                stats.reviewDuration = data.optLong("review_ms", 0);
                if (!data.optBoolean("enabled", true)) {
                    listener.onError(key, -9, "review refused", stats);
                } else {
                    listener.onSuccess(path, key, stats);
                }
            }
        } catch (InterruptedIOException e) {
            stats.callbackCostMs = SystemClock.elapsedRealtime() - start;
            listener.onError(null, -7, e.toString(), stats);
        } catch (Exception e) {
            stats.callbackCostMs = SystemClock.elapsedRealtime() - start;
            listener.onError(null, -3, e.toString(), stats);
        }
    }
}
