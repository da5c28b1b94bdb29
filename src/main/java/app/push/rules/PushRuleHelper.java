/*
 * Works on the rule-name-to-PushRule map built by PushRuleParse.parseRules. One method joins the
 * rule names into a single string; the other decides whether every allowed rule's condition holds.
 */
package app.push.rules;

import diagnostics2.ExceptionReporter;

import java.util.Map;
import java.util.Set;

public abstract class PushRuleHelper {
    /**
     * 将规则key用 '|' 连接
     */
    public static String joinRuleKeys(Map map) {
        try {
            if (map == null || map.isEmpty()) {
                return "";
            }
            // For example, keys rule1 and rule2 give "rule1|rule2". The order is whatever the
            // map's key set yields.
            return String.join("|", map.keySet());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/rules/PushRuleHelper", "getRuleParams");
        }
        return "";
    }

    /**
     * Returns true only for a non-empty map in which each non-null rule named in getAllowedRules
     * matches. Rules with other names are skipped, so a non-empty map with no allowed rules also
     * returns true. A null or empty map returns false, and any exception returns true.
     */
    public static boolean isIntercept(Map map) {
        try {
            if (map != null && !map.isEmpty()) {
                Set allowedRules = PushRuleParse.getAllowedRules();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    PushRule pushRule = (PushRule) entry.getValue();
                    if (pushRule != null) {
                        if (!allowedRules.contains(pushRule.name)) {
                            continue;
                        }
                        if (!PushRuleParse.isRuleMatched(pushRule)) {
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/rules/PushRuleHelper", "isIntercept");
            return true;
        }
    }
}
