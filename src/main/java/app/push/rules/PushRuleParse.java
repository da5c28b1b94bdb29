/*
 * Turns a JSON array of rule objects into a map keyed by rule name and evaluates individual rules.
 * "rule1" is the only allowed name and the only one that can match: it passes when the app was
 * last opened within its lastLogin seconds.
 */
package app.push.rules;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import diagnostics2.ExceptionReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 规则解析类
 */
public abstract class PushRuleParse {

    /**
     * 可用的规则集合
     */
    public static Set getAllowedRules(){
        Set ruleSet = new HashSet();
        ruleSet.add("rule1");
        return ruleSet;
    }

    /**
     * 规则匹配判定
     */
    public static boolean isRuleMatched(PushRule pushRule){
        // TextUtils.equals tolerates a null name, and any name other than "rule1" yields false.
        if(TextUtils.equals(pushRule.name,"rule1")){
            return RecentOpenCheck.isOpenedWithin(
                    pushRule.lastLogin
            );
        }
        return false;
    }

    /**
     * 规则解析
     */
    public static Map parseRules(String json) {
        // Null or empty input returns null rather than an empty map, and isIntercept then returns
        // false.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Map rulesMap = new HashMap();
            // A top-level array that fails to parse is reported, and the method returns null.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // A failure on one element is reported and skipped; the remaining elements are
                // still parsed.
                try {
                    PushRule pushRule = new PushRule();
                    JSONObject ruleJson = array.getJSONObject(i);
                    // optString returns "" for a missing name, so a nameless rule is stored under
                    // "".
                    pushRule.name = ruleJson.optString("name");

                    String param = ruleJson.optString("param");

                    if (TextUtils.equals("rule1", pushRule.name) && !android.text.TextUtils.isEmpty(param)){
                        // For example, param "{\"last_login_wl\":3600}" gives lastLogin 3600. A
                        // missing key gives -1, and an empty param leaves it at 0.
                        pushRule.lastLogin = new JSONObject(param).optLong("last_login_wl",-1);
                        new StringBuilder().append("----FCM-------新规则围栏，解析成功last_login_wl----").append(pushRule.lastLogin);
                    }

                    // If two rules share a name, the later element replaces the earlier one.
                    rulesMap.put(pushRule.name, pushRule);
                }catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/rules/PushRuleParse", "parseRules");
                }
            }
            return rulesMap;
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/rules/PushRuleParse", "parseRules");
        }
        return null;
    }
}
