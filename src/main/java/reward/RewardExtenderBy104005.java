/*
 * A reward ad adapter that rewrites the loader JSON before loading. If PrefsManager reports a last
 * reward show eCPM above 0 for the current threshold value, load_id is replaced with
 * extend_logic.change_load_id. The same JSON object is changed in place and returned.
 */
package reward;

import ad.network.AbstractAdAdapter;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励广告
 */
public class RewardExtenderBy104005 extends AbstractAdAdapter {


    /**
     * Taken from the loader JSON's "extend_logic" entry, not from the extendLogic constructor
     * argument, which only goes to the superclass.
     */
    private final JSONObject extendLogic;

    public RewardExtenderBy104005(JSONObject loaderJson, JSONObject extendLogic, AEConfig aeConfig) {
        super(loaderJson, extendLogic, aeConfig);

        // optJSONObject gives null when the key is missing or is not an object, and
        // preprocessParams then leaves load_id unchanged.
        this.extendLogic = loaderJson.optJSONObject("extend_logic");
    }

    @Override
    public JSONObject preprocessParams(JSONObject loaderJson) {

        try {
            // The threshold value is turned into a String to select which stored eCPM to read.
            double lastRewardShowEcpm4Threshold = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));

            // 有激励展示 ecpm 时切换 load_id
            if (lastRewardShowEcpm4Threshold > 0) {
                // Both null checks are needed: the caller may pass a null loaderJson, and
                // extendLogic is null when the entry was absent.
                if (loaderJson != null && extendLogic != null) {
                    String change_load_id = extendLogic.optString("change_load_id");
                    // JSONObject.put changes the caller's object directly, so the returned
                    // reference and the argument are the same object.
                    loaderJson.put("load_id", change_load_id);
                }

            }

        } catch (JSONException e) {
            // A JSONException is reported under the label "changeLoaderJson", and loaderJson is
            // still returned, possibly without the new load_id.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/extender/reward/RewardExtenderBy104005", "changeLoaderJson");
        }

        return loaderJson;
    }
}
