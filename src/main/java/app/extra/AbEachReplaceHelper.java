/*
 * Rewrites an ad config JSON in place when its extra.ae_replace block asks for an interstitial or
 * reward replacement. applyAbEachReplace is the entry point and looks for rp_interstitial and
 * rp_reward. For each block that is present, the matching check method tests the base and
 * replacement group pair with FeatureFlags2 and also checks the stored media_source value. On a
 * match, fillReplaceParams writes ab_each, and adunit if one is given, into the config's insert or
 * reward object. mergeReplaceCorridor then copies rp_extra_data_corridor into extra.data.corridor.
 */
package app.extra;

import android.app.Activity;

import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 在AbEach下 extra广告位替换
 */
public abstract class AbEachReplaceHelper {

    private static void checkInsertReplace(Activity activity, JSONObject priceJson, JSONObject aeReplaceJson, JSONObject extraJson) throws JSONException {
        JSONObject rpInterstitialJson = aeReplaceJson.getJSONObject("rp_interstitial");
        String baseAbEach = rpInterstitialJson.optString("base_abeach");
        String rpAbEach = rpInterstitialJson.optString("rp_abeach");
        new StringBuilder().append("checkInsertNeedReplaceByAbEach baseAbEach：").append(baseAbEach).append(" rpAbEach:").append(rpAbEach);
        // Both names must be non-empty and the pair must be accepted by FeatureFlags2 before
        // anything is written. optString returns "" for a missing key, so a missing name fails
        // this test.
        if (StringUtils.isNotEmpty(baseAbEach) && StringUtils.isNotEmpty(rpAbEach) && FeatureFlags2.matchesFs71023Pair(baseAbEach, rpAbEach)) {
            // media_source is read with "" as its default, so when no value was ever stored the
            // comparison fails and nothing is replaced.
            String mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            if ("Facebook Ads".equalsIgnoreCase(mediaSource)) {
                // getJSONObject throws JSONException when the config has no insert object, and
                // that exception propagates out of applyAbEachReplace.
                JSONObject insertJson = priceJson.getJSONObject("insert");
                fillReplaceParams(rpAbEach, rpInterstitialJson, insertJson);
                mergeReplaceCorridor(rpInterstitialJson, extraJson);
            }
        }
    }

    private static void checkRewardReplace(Activity activity, JSONObject priceJson, JSONObject aeReplaceJson, JSONObject extraJson) throws JSONException {
        JSONObject rpRewardJson = aeReplaceJson.getJSONObject("rp_reward");
        String baseAbEach = rpRewardJson.optString("base_abeach");
        String rpAbEach = rpRewardJson.optString("rp_abeach");
        new StringBuilder().append("checkRewardNeedReplaceByAbEach baseAbEach：").append(baseAbEach).append(" rpAbEach:").append(rpAbEach);
        // Unlike the interstitial path, no non-empty test comes first, so missing names reach
        // matchesRv71023Pair as empty strings.
        if (FeatureFlags2.matchesRv71023Pair(baseAbEach, rpAbEach)) {
            String mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            if ("Facebook Ads".equalsIgnoreCase(mediaSource)) {
                // The reward object is edited in place, so callers holding the config see the new
                // ab_each and adunit afterward.
                JSONObject rewardJson = priceJson.getJSONObject("reward");
                fillReplaceParams(rpAbEach, rpRewardJson, rewardJson);
                mergeReplaceCorridor(rpRewardJson, extraJson);
            }
        }
    }

    /**
     * Interstitial is handled before reward, and both can merge into the same extraJson. A
     * corridor key present in both rp blocks therefore ends with the reward value. A config
     * without extra, or without ae_replace, is left untouched.
     */
    public static void applyAbEachReplace(Activity activity, JSONObject adsJsonObject) throws JSONException {
        JSONObject extraJson = adsJsonObject.optJSONObject("extra");
        if (extraJson != null) {
            if (extraJson.has("ae_replace")) {
                JSONObject aeReplaceJson = extraJson.getJSONObject("ae_replace");
                new StringBuilder().append("aeReplaceJson:").append(aeReplaceJson);

                if (aeReplaceJson.has("rp_interstitial")) {
                    checkInsertReplace(activity, adsJsonObject, aeReplaceJson, extraJson);
                }
                if (aeReplaceJson.has("rp_reward")) {
                    checkRewardReplace(activity, adsJsonObject, aeReplaceJson, extraJson);
                }
            }
        }
    }

    /**
     * ab_each is always overwritten. adunit is replaced only when rp_unit exists, otherwise the
     * old ad unit stays. For example, rp_unit "U2" sets adunit to "U2".
     */
    private static void fillReplaceParams(String abEach, JSONObject rpJson, JSONObject jsonObject) throws JSONException {
        jsonObject.put("ab_each", abEach);
        if (rpJson.has("rp_unit")) {
            jsonObject.put("adunit", rpJson.getString("rp_unit"));
        }
    }

    /**
     * There are three cases. If data.corridor exists, each replacement key is put into it:
     * same-named keys are overwritten and the others are kept. If data exists without a corridor,
     * the replacement object itself is attached as the corridor. If data is missing, a new data
     * object holding the corridor is created. Values are read with optJSONObject, so a key whose
     * value is not an object yields null, and JSONObject.put with null removes that key.
     */
    private static void mergeReplaceCorridor(JSONObject rpInterstitialJson, JSONObject extraJson) throws JSONException {
        //有替换走廊 则可以添加到data 下
        if (rpInterstitialJson.has("rp_extra_data_corridor")) {
            JSONObject rpDataCorridor = rpInterstitialJson.getJSONObject("rp_extra_data_corridor");
            if (extraJson.has("data")) {
                JSONObject dataJSONObject = extraJson.getJSONObject("data");
                if (dataJSONObject.has("corridor")) {
                    JSONObject corridorJSONObject = dataJSONObject.getJSONObject("corridor");
                    Iterator<String> keys = rpDataCorridor.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        corridorJSONObject.put(key, rpDataCorridor.optJSONObject(key));
                    }
                } else {
                    // JSONObject.put stores the reference, so later merges into data.corridor also
                    // change this rp_extra_data_corridor object.
                    dataJSONObject.put("corridor", rpDataCorridor);
                }
            } else {
                extraJson.put("data", new JSONObject().put("corridor", rpDataCorridor));
            }
        }
    }
}
