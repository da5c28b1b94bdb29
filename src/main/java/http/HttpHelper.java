package http;

/**
 * Another name for HttpClient, used by the tracker calls.
 */
public class HttpHelper extends HttpClient {
}
