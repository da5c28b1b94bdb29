package grow.params;

import android.content.Context;

import growinfo.GrowInfoBuilder;
import growinfo.GrowRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "context" section of the grow MAB request: the same app, device and ad-load sections as
 * the grow price request.
 */
public class ContextInfoBuilder {

    public JSONObject build(Context context, GrowRequestInfo params) throws JSONException {
        GrowInfoBuilder builder = new GrowInfoBuilder();
        JSONObject result = new JSONObject();
        result.put("app_info", builder.buildAppInfo(context));
        result.put("device_info", builder.buildDeviceInfo(context));
        result.put("ad_load_info", builder.buildAdLoadInfo(params));
        return result;
    }
}
