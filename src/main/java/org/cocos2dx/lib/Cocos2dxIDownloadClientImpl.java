package org.cocos2dx.lib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Default download client, on OkHttp. Requests of one client share a dispatcher that runs at most
 * poolSize at once. Progress is reported at most once every writeDebounceMs while a body streams.
 * Failures carry the HTTP status (0 when no response came) and error code -1.
 */
public class Cocos2dxIDownloadClientImpl implements Cocos2dxIDownloadClient {

    private static final int ERROR_CODE = -1;

    private final OkHttpClient mClient;
    private final long mWriteDebounceMs;
    private final Map<Integer, Call> mCalls = new ConcurrentHashMap<>();
    private final Map<Integer, String> mFilePaths = new ConcurrentHashMap<>();

    public Cocos2dxIDownloadClientImpl(String type, int poolSize, int writeTimeoutMs, long writeDebounceMs) {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(Math.max(1, poolSize));
        dispatcher.setMaxRequestsPerHost(Math.max(1, poolSize));
        mClient = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
        mWriteDebounceMs = writeDebounceMs;
    }

    private Call newCall(String url, String[] headerKeys, String[] headerValues, long fromByte,
                         int connectTimeoutMs, int readTimeoutMs) {
        Request.Builder request = new Request.Builder().url(url);
        if (headerKeys != null && headerValues != null) {
            for (int i = 0; i < Math.min(headerKeys.length, headerValues.length); i++) {
                request.addHeader(headerKeys[i], headerValues[i]);
            }
        }
        if (fromByte > 0) {
            request.header("Range", "bytes=" + fromByte + "-");
        }
        return mClient.newBuilder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request.build());
    }

    /**
     * Copies the body to out, reporting progress from offset (bytes already held) to the total.
     */
    private void copy(int taskId, String url, ResponseBody body, long offset, OutputStream out,
                      OnProgressCallback onProgress) throws IOException {
        long total = body.contentLength() < 0 ? -1 : offset + body.contentLength();
        long current = offset;
        long lastReport = 0;
        byte[] buf = new byte[16 * 1024];
        try (InputStream in = body.byteStream()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= mWriteDebounceMs) {
                    lastReport = now;
                    onProgress.onProgress(taskId, url, current, total);
                }
            }
        }
        onProgress.onProgress(taskId, url, current, total < 0 ? current : total);
    }

    @Override
    public boolean downloadData(final int taskId, final String url, String[] headerKeys, String[] headerValues,
                                int connectTimeoutMs, int readTimeoutMs,
                                final OnDataSuccessCallback onSuccess, final OnFailureCallback onFailure,
                                final OnProgressCallback onProgress) {
        Call call = newCall(url, headerKeys, headerValues, 0, connectTimeoutMs, readTimeoutMs);
        mCalls.put(taskId, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCalls.remove(taskId);
                onFailure.onFailure(taskId, url, 0, ERROR_CODE, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        onFailure.onFailure(taskId, url, r.code(), ERROR_CODE, "HTTP " + r.code());
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(taskId, url, r.body(), 0, out, onProgress);
                    byte[] bytes = out.toByteArray();
                    ByteBuffer data = ByteBuffer.allocateDirect(bytes.length);
                    data.put(bytes).flip();
                    onSuccess.onSuccess(taskId, url, data, r.code(), 0);
                } catch (IOException e) {
                    onFailure.onFailure(taskId, url, response.code(), ERROR_CODE, e.toString());
                } finally {
                    mCalls.remove(taskId);
                }
            }
        });
        return true;
    }

    @Override
    public boolean downloadFile(final int taskId, final String url, final String filepath, String[] headerKeys,
                                String[] headerValues, int connectTimeoutMs, int readTimeoutMs, boolean allowResume,
                                final OnFileSuccessCallback onSuccess, final OnFailureCallback onFailure,
                                final OnProgressCallback onProgress) {
        final File file = new File(filepath);
        final long held = allowResume && file.exists() ? file.length() : 0;
        Call call = newCall(url, headerKeys, headerValues, held, connectTimeoutMs, readTimeoutMs);
        mCalls.put(taskId, call);
        mFilePaths.put(taskId, filepath);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCalls.remove(taskId);
                onFailure.onFailure(taskId, url, 0, ERROR_CODE, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        onFailure.onFailure(taskId, url, r.code(), ERROR_CODE, "HTTP " + r.code());
                        return;
                    }
                    // Only a 206 answer continues the held bytes; any other success starts over.
                    boolean append = held > 0 && r.code() == 206;
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (OutputStream out = new FileOutputStream(file, append)) {
                        copy(taskId, url, r.body(), append ? held : 0, out, onProgress);
                    }
                    onSuccess.onSuccess(taskId, url, filepath, r.code(), 0);
                } catch (IOException e) {
                    onFailure.onFailure(taskId, url, response.code(), ERROR_CODE, e.toString());
                } finally {
                    mCalls.remove(taskId);
                    mFilePaths.remove(taskId);
                }
            }
        });
        return true;
    }

    @Override
    public void abort(int taskId, boolean removeFile) {
        Call call = mCalls.remove(taskId);
        if (call != null) {
            call.cancel();
        }
        String path = mFilePaths.remove(taskId);
        if (removeFile && path != null) {
            new File(path).delete();
        }
    }

    @Override
    public void abortAllTasks() {
        for (Integer taskId : mCalls.keySet()) {
            abort(taskId, false);
        }
    }

    @Override
    public void destroy() {
        abortAllTasks();
        mClient.dispatcher().executorService().shutdown();
    }
}
