/*
 * Opens HTTP connections after checking the URL with UrlValidator, setting the user-agent header
 * and 10-second connect and read timeouts; the returned connection is not yet connected.
 */
package app.net;

import ad.ui.CommonUtils;
import ui.util.UrlValidator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpUtils extends HttpURLConnection {

    public static HttpURLConnection createConnection(String url) throws IOException {
        UrlValidator.validate(url);
        URL targetUrl = new URL(url);
        // A non-HTTP URL such as a file: URL fails this cast with ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) targetUrl.openConnection();
        connection.setRequestProperty("user-agent", CommonUtils.getUserAgent());
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    protected HttpUtils() {
        super(null);
    }
}
