/*
 * Reads the interstitial-reward section of a local extra JSON config into two static strings,
 * after handing the whole object to the inherited parseBase. A field changes only when its key is
 * present, and any parse error is reported rather than thrown.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description
 * adx 插屏激励 extra 参数解析
 */
public abstract class ExtraAdxRewardHelper extends ExtraBusinessHelperByBase {

    public static String adxIsRvExtraAbtest = "";
    public static String adxIsExtraAdxCrossOnlyTest = "";


    public static void parseJson(JSONObject extraLocalJson) {
        if (extraLocalJson == null) return ;
        try {
            // A null argument returns above before parseBase runs. Otherwise parseBase runs first,
            // so the base fields are set even when the section below is missing.
            parseBase(extraLocalJson);

            // A missing section keeps both strings at their prior values, which start empty.
            if (extraLocalJson.has("adx_interstitial_reward")) {
                JSONObject mainObj = extraLocalJson.getJSONObject("adx_interstitial_reward");
                if (mainObj.has("adx_is_rv_extra_abtest")) {
                    adxIsRvExtraAbtest = mainObj.getString("adx_is_rv_extra_abtest");
                }
                if (mainObj.has("adx_is_rv_adx_cross_only")) {
                    adxIsExtraAdxCrossOnlyTest = mainObj.optString("adx_is_rv_adx_cross_only");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果,adxIsRvExtraAbtest:").append(adxIsRvExtraAbtest)
                        .append(",adxIsExtraAdxCrossOnlyTest:").append(adxIsExtraAdxCrossOnlyTest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy321372", "parseJson");
        }
    }
}
