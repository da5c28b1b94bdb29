package org.cocos2dx.javascript.season;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request to the game's own servers (season, marketing, account, review). execute runs
 * the call on the calling thread (callers already hand it to a pool thread) and answers through
 * Callback2: onSuccess with the body for a 2xx reply, onError with the status and body otherwise,
 * onFailure when no reply arrives after the retries.
 */
public class HttpRequest {

    public enum Method2 {
        GET, POST
    }

    public interface Callback2 {
        void onSuccess(String body);

        void onError(int code, String errorBody);

        void onFailure(int code, String message);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final Method2 method;
    private final String body;
    private final Map<String, String> headers;
    private final int retryCount;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.headers = builder.headers;
        this.retryCount = builder.retryCount;
    }

    public void execute(Callback2 callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            callback.onFailure(-1, e.toString());
            return;
        }
        IOException last = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                String text = responseBody == null ? "" : responseBody.string();
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onError(response.code(), text);
                }
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        callback.onFailure(-1, String.valueOf(last));
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        String contentType = "application/json; charset=utf-8";
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                contentType = entry.getValue();
            }
            builder.header(entry.getKey(), entry.getValue());
        }
        if (method == Method2.POST) {
            builder.post(RequestBody.create(body == null ? "" : body, MediaType.parse(contentType)));
        } else {
            builder.get();
        }
        return builder.build();
    }

    public static class Builder {
        private final String url;
        private Method2 method = Method2.GET;
        private String body;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private int retryCount;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMethod(Method2 method) {
            this.method = method;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
