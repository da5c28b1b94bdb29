/*
 * Wraps an HttpURLConnection as a Response2. The content type and body stream come straight from
 * the connection, any 2xx status counts as success, and close disconnects. On failure,
 * getErrorMessage builds a message from the URL, the status code and the text of the error stream.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import logging.LogUtil;

public class HttpUrlResponse implements Response2 {

    private final HttpURLConnection connection;

    public HttpUrlResponse(HttpURLConnection _httpUrl) {
        this.connection = _httpUrl;
    }

    @Override
    public String getContentType() {
        return connection.getContentType();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public void close() {
        this.connection.disconnect();
    }

    @Override
    public boolean isSuccessful() {
        try {
            // Integer division keeps only the status class: 204 / 100 = 2 passes, 404 / 100 = 4
            // fails. If reading the status throws, the response counts as failed.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public String getErrorMessage() {
        try {
            if (isSuccessful()) {
                return null;
            }
            // The error body follows on a new line, and every line of it ends in '\n'.
            return "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode()
                    + "\n" + readErrorStream(this.connection);

        } catch (IOException ex) {
            LogUtil.logError("get error failed ", ex);
            // If the status or error body can't be read, the exception text is returned instead of
            // the formatted message.
            return ex.getMessage();
        }

    }

    private String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream errorStream = connection.getErrorStream();
        // getErrorStream gives null when the server sent no error body, so only the header part of
        // the message remains.
        if (errorStream == null) {
            return "";
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder builder = new StringBuilder();

        try {

            String inputLine;

            while ((inputLine = in.readLine()) != null) {
                builder.append(inputLine).append('\n');
            }
        } finally {
            try {
                in.close();

            } catch (Exception e) {

            }
        }


        return builder.toString();
    }
}
