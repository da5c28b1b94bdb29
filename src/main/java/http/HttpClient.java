package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls of the ad SDK (config, ad requests, trackers, exception uploads). The tag
 * names the call for the log. Callers run it off the main thread and catch its IOException.
 */
public class HttpClient {

    public static HttpResponse post(String tag, String url, Map headers, byte[] body,
                                    int connectTimeout, int readTimeout) throws IOException {
        return execute(tag, url, headers, body, connectTimeout, readTimeout, true);
    }

    /**
     * A GET when body is null, else a POST. followRedirects decides whether a redirect is
     * followed or returned as the response.
     */
    public static HttpResponse request(String tag, String url, Map headers, byte[] body,
                                       int connectTimeout, int readTimeout, boolean followRedirects)
            throws IOException {
        return execute(tag, url, headers, body, connectTimeout, readTimeout, followRedirects);
    }

    private static HttpResponse execute(String tag, String url, Map headers, byte[] body,
                                        int connectTimeout, int readTimeout, boolean followRedirects)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setInstanceFollowRedirects(followRedirects);
            conn.setUseCaches(false);
            if (headers != null) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            } else {
                conn.setRequestMethod("GET");
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(tag, url, code, read(in));
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
