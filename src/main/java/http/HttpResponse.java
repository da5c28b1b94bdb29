package http;

/**
 * A finished HTTP exchange: its status code and the body as text (the error body for a failed
 * status). getResponseCode is another name for getStatusCode, getBody for getContent.
 */
public class HttpResponse {
    private final String tag;
    private final String url;
    private final int statusCode;
    private final String content;

    public HttpResponse(String tag, String url, int statusCode, String content) {
        this.tag = tag;
        this.url = url;
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getResponseCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }

    public String getBody() {
        return content;
    }

    @Override
    public String toString() {
        return "HttpResponse{tag=" + tag + ", url=" + url + ", statusCode=" + statusCode + ", content=" + content + "}";
    }
}
