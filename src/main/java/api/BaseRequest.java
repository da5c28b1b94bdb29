/*
 * Runs a single HTTP call over OkHttp. Subclasses supply the method, URL, content type, body and a
 * response parser, and execute reports the parsed text or an IOException to a ResultCallback.
 * buildRequest adds query parameters only for GET and a body only for POST, then lets
 * configureRequest adjust the builder last.
 */
package api;

import android.util.Base64;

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

public abstract class BaseRequest {
    private final OkHttpClient client = new OkHttpClient.Builder().build();

    protected abstract HttpMethod getMethod();

    protected abstract String getUrl();

    protected abstract String getContentType();

    protected abstract String getRequestBody();

    protected abstract String parseResponse(ResponseBody responseBody);

    protected void configureRequest(Request.Builder builder) {
    }

    /**
     * Read only for GET requests, and null adds no query string. Each entry is cast to a String
     * key and a String value.
     */
    protected Map getQueryParams() {
        return null;
    }

    private Request buildRequest() {
        HttpMethod method = getMethod();

        // Parsing first makes a malformed URL throw IllegalArgumentException on the calling
        // thread, before anything is enqueued.
        HttpUrl url = HttpUrl.parse(getUrl());
        if (url == null) {
            throw new IllegalArgumentException("Invalid URL: " + getUrl());
        }

        HttpUrl.Builder urlBuilder = url.newBuilder();
        if (method == HttpMethod.GET) {
            Map params = getQueryParams();
            if (params != null) {
                for (Object obj : params.entrySet()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) obj;
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());
        if (method == HttpMethod.POST) {
            // getRequestBody and getContentType are called only for POST, so GET requests carry no
            // body.
            RequestBody body = RequestBody.create(getRequestBody(), MediaType.get(getContentType()));
            requestBuilder.post(body);
        }
        // Runs after the URL and body are set, so overrides can add headers or replace either of
        // them.
        configureRequest(requestBuilder);
        return requestBuilder.build();
    }

    // Maps each byte through the reversed alphabet, then Base64-decodes the result.
    protected final String decodePayload(byte[] data) {
        long expectedLength = data.length;
        String key = "C1eWgtN/ZOJ=qw2TXyhxjV+0SlUL35R6ri9G4uamPfQpK78AdHbBczFnYEskMDIvo";

        // Overwrites the caller's array in place. A byte found at index i of key becomes the byte
        // at index 64 - i, so index 0 maps to 64 and index 10 maps to 54.
        for (int i = 0; i < expectedLength; i++) {
            byte char1 = data[i];
            int char2 = key.indexOf(char1);
            data[i] = key.getBytes()[64 - char2];
        }

        String decoded = new String(data);
        byte[] data2 = Base64.decode(decoded, Base64.NO_WRAP);
        return new String(data2);
    }

    public void execute(final ResultCallback callback) {
        Request request = buildRequest();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callback methods run off
        // the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // parseResponse only ever sees bodies from successful responses.
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailure(new IOException("Response is not successful or body is null"));
                        return;
                    }
                    callback.onSuccess(parseResponse(response.body()));
                } finally {
                    // Closing in finally releases the response on every path, including when
                    // parseResponse or the callback throws.
                    response.close();
                }
            }
        });
    }
}
