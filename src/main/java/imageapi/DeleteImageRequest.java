package imageapi;

import org.json.JSONException;
import org.json.JSONObject;

import net.jalvovia.HttpMethod;

/**
 * Asks the image host to delete an uploaded image; the reply's code is 0 on success.
 */
public class DeleteImageRequest extends ImageApiRequest {

    public DeleteImageRequest(String objectKey) {
        super(objectKey);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getBaseUrl() {
        return baseUrl + "delete";
    }

    @Override
    protected String getBody() {
        try {
            return new JSONObject().put("object_key", objectKey).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
