package growinfo;

import android.content.Context;

import com.dortara.ecpm.adx.request.RequestInfoBuilder;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the sections of the grow request body. The app and device sections are the ones the ADX
 * request sends.
 */
public class GrowInfoBuilder {

    /**
     * The request's distinct id, or the analytics one when the request has none.
     */
    public JSONObject buildUserInfo(GrowRequestInfo info) throws JSONException {
        JSONObject user = new JSONObject();
        String distinctId = info == null || info.distinctId == null || info.distinctId.isEmpty()
                ? GlDataManager.thinking.distinctId() : info.distinctId;
        user.put("distinct_id", distinctId);
        user.put("gaid", PrefsManager.getInstance().splashTag);
        return user;
    }

    public JSONObject buildAppInfo(Context context) {
        return new RequestInfoBuilder().getAppInfo(context);
    }

    public JSONObject buildDeviceInfo(Context context) {
        return new RequestInfoBuilder().getDeviceInfo(context);
    }

    public JSONObject buildAdLoadInfo(GrowRequestInfo info) throws JSONException {
        JSONObject load = new JSONObject();
        if (info != null) {
            load.put("ad_unit_id", info.adUnitId);
            load.put("ad_format", info.adFormat);
            load.put("last_ecpm", info.lastEcpm);
        }
        return load;
    }

    public static JSONObject buildAdActionInfo(GrowRequestInfo info) throws JSONException {
        JSONObject action = new JSONObject();
        if (info != null) {
            action.put("adway_num", info.adwayNum);
            action.put("mab_id", info.mabId);
        }
        return action;
    }
}
