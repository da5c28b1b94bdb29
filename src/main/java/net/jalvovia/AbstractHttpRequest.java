/*
 * Template for one asynchronous OkHttp request. Subclasses supply the method, URL, content type
 * and response parsing, and may add query parameters, a body or extra builder settings. execute
 * builds the request, cancels any call still running on this instance and enqueues the new one. It
 * then delivers the parsed body or an IOException to the RequestCallback. The call field and the
 * lock make each instance track only its latest call; logging goes through HttpLog and is skipped
 * when logEnabled is false.
 */
package net.jalvovia;

import log.HttpLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 抽象的HTTP请求类
 */
public abstract class AbstractHttpRequest {

    /**
     * Supplied by the caller or, when null, a default-built client that belongs to this instance.
     */
    private final OkHttpClient client;
    /**
     * Written and read under lock in execute; also volatile.
     */
    private volatile Call call;
    /**
     * Each private logger checks this flag before writing anything.
     */
    private volatile boolean logEnabled = true;

    // 添加一个锁对象来保证线程安全
    private final Object lock = new Object();

    /**
     * Same as passing a null client, so a new default client is built, with logging on.
     */
    public AbstractHttpRequest() {
        this(null, true);  // 默认传递 null 和 true（启用日志）
    }

    public AbstractHttpRequest(OkHttpClient client, boolean logEnabled) {
        this.client = (client == null) ? new OkHttpClient.Builder().build() : client;
        this.logEnabled = logEnabled;  // 设置是否启用日志
    }

    // 日志方法
    private void logMessage(String message) {
        if (!logEnabled) return;
        HttpLog.logRequestError(message);
    }

    private void logException(String message, Throwable throwable) {
        if (!logEnabled) return;
        HttpLog.logRequestFailure(message, throwable);
    }

    private void logRequestDetails(Request request) {
        if (!logEnabled) return;
        HttpLog.logHttpRequest(request.method(), request.url().toString());

        if (request.body() != null) {
            HttpLog.logInfo("Content-Type: " + request.body().contentType());
            try {
                HttpLog.logInfo("Content-Length: " + request.body().contentLength());
            } catch (IOException ignored) {
                HttpLog.logInfo("Content-Length: Unknown");
            }
        }

        if (request.headers().size() > 0) {
            HttpLog.logInfo("Headers:");
            for (int i = 0; i < request.headers().size(); i++) {
                HttpLog.logInfo("  " + request.headers().name(i) + ": " + request.headers().value(i));
            }
        }
    }

    private void logResponseDetails(Response response) {
        if (!logEnabled) return;
        HttpLog.logHttpResponse(response.code(), response.message());
        HttpLog.logInfo("Protocol: " + response.protocol());

        if (response.headers().size() > 0) {
            HttpLog.logInfo("Headers:");
            for (int i = 0; i < response.headers().size(); i++) {
                HttpLog.logInfo("  " + response.headers().name(i) + ": " + response.headers().value(i));
            }
        }
    }

    private void logDebugMessage(String message) {
        if (!logEnabled) return;
        HttpLog.logRequestSuccess(message);
    }

    /**
     * Hooks that buildRequest reads on each execute, so a subclass may return different values for
     * each call.
     */
    protected abstract HttpMethod getMethod();
    protected abstract String getBaseUrl();
    protected abstract String getContentType();
    protected abstract String parseResponse(ResponseBody responseBody);
    /**
     * Runs after the method and body are set, so it can override them or add headers before build.
     */
    protected void customizeRequest(Request.Builder builder) {}

    /**
     * Null means no query parameters; each entry is appended with OkHttp's query encoding, and any
     * parameters already in the base URL are kept.
     */
    protected Map<String, String> getQueryParams() {
        return null;
    }

    /**
     * With this default empty body, POST, PUT, PATCH and OPTIONS still send a zero-length body,
     * while DELETE sends none.
     */
    protected String getBody() {
        return "";
    }

    /**
     * Cancelling a call that is still in flight makes OkHttp deliver onFailure to that call's
     * callback, so an earlier caller is told its request was replaced.
     */
    private void cancelCall() {
        if (this.call != null && !this.call.isCanceled()) {
            this.call.cancel();
        }
        this.call = null;
    }

    /**
     * An unparsable base URL throws IllegalArgumentException, which propagates out of execute
     * after the previous call has already been cancelled.
     */
    private Request buildRequest() {
        HttpMethod method = getMethod();
        HttpUrl baseUrl = HttpUrl.parse(getBaseUrl());
        if (baseUrl == null) {
            throw new IllegalArgumentException("Invalid URL: " + getBaseUrl());
        }

        HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
        Map<String, String> queryParams = getQueryParams();
        if (queryParams != null) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        String requestBodyString = getBody();
        String contentType = getContentType();

        // GET needs nothing here because Request.Builder defaults to GET; HEAD never carries a
        // body.
        switch (method) {
            case POST:
                builder.post(buildRequestBody(requestBodyString, contentType));
                break;
            case PUT:
                builder.put(buildRequestBody(requestBodyString, contentType));
                break;
            case DELETE:
                // DELETE sends a body only when it is non-empty and otherwise uses the bodiless
                // form.
                if (requestBodyString != null && !requestBodyString.isEmpty()) {
                    builder.delete(buildRequestBody(requestBodyString, contentType));
                } else {
                    builder.delete();
                }
                break;
            case PATCH:
                builder.patch(buildRequestBody(requestBodyString, contentType));
                break;
            case HEAD:
                builder.head();  // HEAD请求，不需要请求体
                break;
            case OPTIONS:
                builder.method("OPTIONS", buildRequestBody(requestBodyString, contentType));
                break;
            case GET:
            default:
                break;
        }

        customizeRequest(builder);

        return builder.build();
    }

    /**
     * A null body becomes empty, and a null or empty content type falls back to JSON in UTF-8;
     * MediaType.get throws IllegalArgumentException on a malformed type.
     */
    private RequestBody buildRequestBody(String requestBodyString, String contentType) {
        String body = (requestBodyString != null) ? requestBodyString : "";
        MediaType mediaType = MediaType.get((contentType != null && !contentType.isEmpty()) ?
                contentType : "application/json; charset=utf-8");
        return RequestBody.create(body, mediaType);
    }

    /**
     * A null callback is rejected before any state changes.
     */
    public void execute(final RequestCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("RequestListener cannot be null");
        }

        final Call newCall;
        // Cancelling the old call and storing the new one under a single lock stops two concurrent
        // executes from leaving a live call untracked.
        synchronized (lock) {
            cancelCall();
            Request request = buildRequest();
            newCall = client.newCall(request);
            this.call = newCall;
        }
        // Logging happens outside the lock, so slow log output does not hold up other executes.
        logRequestDetails(newCall.request());

        // These callbacks run on OkHttp's dispatcher threads, not on the caller's thread.
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logError(AbstractHttpRequest.this, "Request failed: " + e.getMessage(), e);
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = null;
                try {
                    logResponse(AbstractHttpRequest.this, response);
                    // Only 2xx responses are parsed; other statuses fail with the status line and
                    // the error body.
                    if (response.isSuccessful()) {
                        body = response.body();
                        if (body != null) {
                            String responseData = parseResponse(body);
                            logDebug(AbstractHttpRequest.this, responseData);
                            callback.onSuccess(responseData);
                        } else {
                            logInfo(AbstractHttpRequest.this, "Response body is null");
                            callback.onFailure(new IOException("Response body is null"));
                        }
                    } else {
                        String errorBody = buildErrorMessage(response);
                        logInfo(AbstractHttpRequest.this, errorBody);
                        callback.onFailure(new IOException(errorBody));
                    }
                } finally {
                    // Body and response are closed on every path, including when parseResponse or
                    // the callback throws.
                    if (body != null) {
                        body.close();
                    }
                    response.close();
                }
            }

            // For example, 404 Not Found with body "missing" gives "HTTP 404: Not Found -
            // missing"; an unreadable body leaves only the status part.
            private String buildErrorMessage(Response response) {
                String errorMessage = "HTTP " + response.code() + ": " + response.message();
                ResponseBody errorBody = response.body();
                try {
                    String bodyString = errorBody.string();
                    if (!bodyString.isEmpty()) {
                        errorMessage += " - " + bodyString;
                    }
                } catch (IOException ignored) {
                }
                return errorMessage;
            }
        });
    }

    /**
     * The name the request's callers use; same as execute.
     */
    public void request(RequestCallback callback) {
        execute(callback);
    }

    // 用于外部日志调用
    static void logInfo(AbstractHttpRequest instance, String message) {
        // Each static helper routes through the instance's private logger, so logEnabled still
        // applies.
        instance.logMessage(message);
    }

    static void logError(AbstractHttpRequest instance, String errorMessage, Throwable throwable) {
        instance.logException(errorMessage, throwable); // 使用日志来记录异常
    }

    static void logResponse(AbstractHttpRequest instance, Response response) {
        instance.logResponseDetails(response); // 记录响应日志
    }

    static void logDebug(AbstractHttpRequest instance, String responseData) {
        instance.logDebugMessage(responseData); // 记录调试日志
    }
}
