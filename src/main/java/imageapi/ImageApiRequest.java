package imageapi;

import java.io.IOException;

import net.jalvovia.AbstractHttpRequest;
import net.jalvovia.RequestCallback;
import okhttp3.ResponseBody;

/**
 * A call to the image host about one uploaded image (its object key). The reply body is handed to
 * the callback as text.
 */
abstract class ImageApiRequest extends AbstractHttpRequest {
    static String baseUrl = "https://api.example/pic/";

    final String objectKey;

    ImageApiRequest(String objectKey) {
        this.objectKey = objectKey == null ? "" : objectKey;
    }

    /** Sends the request; the callback runs on the HTTP thread. */
    public void enqueue(RequestCallback callback) {
        execute(callback);
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        try {
            return responseBody.string();
        } catch (IOException e) {
            return "";
        }
    }
}
