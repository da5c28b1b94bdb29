/*
 * Keeps two static indexes of the default plans, by sp key and by name, and applies server JSON
 * onto those plan objects in place. initParseMap must run first: it clears both maps and refills
 * them from DefaultPushPlans, dropping any settings parsed earlier. parseAllPlan walks the
 * "push_info" array, matches each entry's "key" to a plan name and updates enabled, score and unit
 * scores, which getPlan then serves by sp key. Failures are reported, not thrown.
 */
package midano;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import java.util.HashMap;

import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PushParseHelper {

    /**
     * Both maps point at the same MidaNo objects, so an update made through plansByName shows up
     * through getPlan.
     */
    private static final HashMap plansByKey = new HashMap();
    private static final HashMap plansByName = new HashMap();

    /**
     * Returns null before initParseMap has run or when no plan has this sp key.
     */
    public static MidaNo getPlan(String key) {
        return (MidaNo) plansByKey.get(key);
    }

    public static void initParseMap() {
        try {
            // Clearing first means a repeated call replaces every plan with fresh, disabled,
            // zero-score objects.
            plansByKey.clear();
            plansByName.clear();
            MidaNo[] arr = DefaultPushPlans.getDefaultPlans();
            for (MidaNo one : arr) {
                plansByKey.put(one.getSpKey(), one);
                plansByName.put(one.getName(), one);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/parse/PushParseHelper", "initParseMap");
        }
    }

    public static void parseAllPlan(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            JSONArray array = json.optJSONArray("push_info");
            if (array == null) {
                return;
            }
            // A malformed entry makes getJSONObject throw and ends the loop; entries before it
            // stay applied and later ones are skipped.
            for (int i = 0; i < array.length(); i++) {
                JSONObject one = array.getJSONObject(i);
                parseOnePlan(one);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/parse/PushParseHelper", "parseAllPlan");
            String msg = e.getMessage();
            // The exception message is also sent as a tracking event alongside the exception
            // report.
            PushUtils.trackPushResult("push_error2", msg);
        }
    }

    private static void parseOnePlan(JSONObject json) {
        if (json == null) {
            return;
        }
        String key = null;
        if (json.has("key")) {
            key = json.optString("key");
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Server entries match on plan name, not on sp key; unknown names are ignored.
        MidaNo plan = (MidaNo) plansByName.get(key);
        if (plan == null) {
            return;
        }

        // Fields absent from the JSON keep their earlier values; an "enable" value that cannot be
        // read as a boolean sets false.
        if (json.has("enable")) {
            boolean enabled = json.optBoolean("enable", false);
            plan.setEnabled(enabled);
        }

        if (json.has("score")) {
            // A value that cannot be read as a number sets the plan score to 0.
            int scoreValue = json.optInt("score", 0);
            plan.setScore(scoreValue);
        }

        // parse units
        if (json.has("units")) {
            JSONArray unitsArray = json.optJSONArray("units");
            parseUnits(unitsArray, plan);
        }
    }

    public static void parseUnits(JSONArray units, MidaNo plan) {
        if (units == null) {
            return;
        }
        try {
            for (int i = 0; i < units.length(); i++) {
                // Only units created from the plan's default key list can be updated; unknown unit
                // keys are skipped, so the JSON never adds units.
                JSONObject one = units.getJSONObject(i);
                String key2 = null;
                if (one.has("key")) {
                    key2 = one.optString("key", "");
                }

                if (TextUtils.isEmpty(key2)) {
                    continue;
                }
                MidaNo.PushUnit unit = plan.getUnit(key2);
                if (unit == null) {
                    continue;
                }
                if (one.has("score")) {
                    // A score of -1, or one that cannot be read as a number, marks the unit unset
                    // again so the plan score applies.
                    float score = one.optInt("score", -1);
                    unit.setScore(score);
                }
            }
        } catch (Exception e) {
            // Errors are caught here, so a bad units array does not stop parseAllPlan from
            // processing later plans.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/parse/PushParseHelper", "parseUnits");
        }
    }

}
