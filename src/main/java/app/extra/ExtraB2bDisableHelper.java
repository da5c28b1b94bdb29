/*
 * Parses per-format B2B disable lists from a config JSON. parseInsert reads the interstitial
 * unit-id string and parseReward the reward one, each after running the base class's matching base
 * parser on the same json. Failures are caught and reported rather than thrown, and fields keep
 * earlier values when keys are absent.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraB2bDisableHelper extends ExtraBusinessHelperByBase {

    /**
     * Raw string taken from config; stays null until a parse finds the key.
     */
    public static String interDisableB2bUnitIds; //插屏禁用b2b
    public static String rewardDisableB2bUnitIds; //激励视频禁用b2b

    public static void parseInsert(JSONObject json){
        if (json != null){
            try {
                // Runs before the interstitial read, so an exception from the base parse skips it
                // and leaves the field unchanged.
                parseBaseInsert(json);
                if (json.has("interstitial")){
                    JSONObject interJson = json.getJSONObject("interstitial");
                    if (interJson.has("is_disable_b2b_ad_unit_ids")){
                        interDisableB2bUnitIds = interJson.getString("is_disable_b2b_ad_unit_ids");
                        new StringBuilder().append("is_disable_b2b_ad_unit_ids").append(":").append(interDisableB2bUnitIds);
                    }
                }

            }catch (Exception e){
                // A non-object "interstitial" value or an id value getString cannot read also
                // lands here, leaving the field as it was.
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6829", "parseInsert");
            }
        }
    }

    public static void parseReward(JSONObject json){
        if (json != null){
            try {
                // Same order as parseInsert: a base-parse failure skips the reward read below.
                parseBaseReward(json);

                if (json.has("reward")){
                    JSONObject rewardJson = json.getJSONObject("reward");
                    if (rewardJson.has("rv_disable_b2b_ad_unit_ids")){
                        rewardDisableB2bUnitIds = rewardJson.getString("rv_disable_b2b_ad_unit_ids");
                        new StringBuilder().append("rv_disable_b2b_ad_unit_ids").append(":").append(rewardDisableB2bUnitIds);
                    }
                }
            }catch (Exception e){
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6829", "parseReward");
            }
        }
    }
}
