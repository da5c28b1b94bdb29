/*
 * Reads replacement A/B settings from the "extra_business_abtest_6325" object of a config JSON
 * into three shared static strings. It then reports whether the stored rp_abtest equals one fixed
 * value; getJSONObject throws JSONException to the caller if either nested value is not an object.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExtraAbTestReplaceHelper extends ExtraBusinessHelperByBase {

    /**
     * A field stays at its previous value when a parse lacks its key, so values carry over between
     * calls.
     */
    public static String rpAbtest = "";
    public static String rpBannerUnit = "";
    public static String rpSelectiveIds = "";

    public static boolean parseReplaceAbTest(JSONObject json) throws JSONException{

        String key= "extra_business_abtest_6325";
        if (json != null && json.has(key)){
            JSONObject extraJson = json.getJSONObject(key);
            if (extraJson.has("replace")){
                JSONObject replaceJson = extraJson.getJSONObject("replace");
                if (replaceJson.has("rp_abtest")){
                    rpAbtest = replaceJson.optString("rp_abtest");
                }
                if (replaceJson.has("rp_banner_unit")){
                    rpBannerUnit = replaceJson.optString("rp_banner_unit");
                }
                if (replaceJson.has("rp_selective_ids")){
                    rpSelectiveIds = replaceJson.optString("rp_selective_ids");
                }
            }
        }

        // Compares the stored field, not this call's input, so a null or key-less json still
        // returns true if an earlier call set the matching value.
        return StringUtils.isEqual(rpAbtest,"bx6325rp_bx6325gam");
    }
}
