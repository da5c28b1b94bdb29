package imageapi;

import java.util.HashMap;
import java.util.Map;

import net.jalvovia.HttpMethod;

/**
 * Asks the image host whether an uploaded image may be shown; the reply's data.enabled says so.
 */
public class CheckImageStatusRequest extends ImageApiRequest {

    public CheckImageStatusRequest(String objectKey) {
        super(objectKey);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected String getBaseUrl() {
        return baseUrl + "status";
    }

    @Override
    protected Map<String, String> getQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.put("object_key", objectKey);
        return params;
    }
}
