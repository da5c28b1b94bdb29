/*
 * Wraps up to four candidate DecisionItems and reports an id, key, name or the item itself from
 * whichever one applies. tertiaryItem takes part only in getDecisionKeyAll. The two key getters
 * that take no flag work differently. getDecisionKeyAll collects every non-empty key.
 * getDecisionKeyStringOrder returns the first non-empty key in override, primary, secondary order.
 * All methods catch exceptions, report them through ExceptionReporter and PushUtils, and fall back
 * to "", null or the keys gathered so far.
 */
package cc;

import android.text.TextUtils;

import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONArray;
import diagnostics2.ExceptionReporter;

/**
 * 广告决策包装对象，绑定多个候选 DecisionItem。
 *
 * <p>overrideItem 存在时优先使用它，布尔参数无关；否则 true 取 primaryItem，false 取 secondaryItem。</p>
 */
public class DecisionInfo {
    public DecisionItem overrideItem;
    public DecisionItem primaryItem;
    public DecisionItem secondaryItem;
    /**
     * Read only by getDecisionKeyAll; the per-consent getters and getDecisionKeyStringOrder ignore
     * it.
     */
    public DecisionItem tertiaryItem;

    public DecisionInfo() {
    }

    /**
     * Returns "" only when the chosen item is missing; a present item with a null id yields null.
     */
    public String getDecisionId(boolean isConsent) {
        try {
            if (this.overrideItem != null) {
                return this.overrideItem.id;
            } else {
                return isConsent
                        ? (this.primaryItem != null ? this.primaryItem.id : "")
                        : (this.secondaryItem != null ? this.secondaryItem.id
                                : "");
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionInfo",
                    "getDecisionId");
            PushUtils.trackPushResult("decision_error27", ex.getMessage());
            return "";
        }
    }

    /**
     * Returns null when the chosen slot is empty or on an exception, so callers must check before
     * use.
     */
    public DecisionItem getDecisionItem(boolean isConsent) {
        try {
            if (this.overrideItem != null) {
                return this.overrideItem;
            } else {
                return isConsent ? this.primaryItem : this.secondaryItem;
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionInfo",
                    "getDecisionItem");
            PushUtils.trackPushResult("decision_error29", ex.getMessage());
            return null;
        }
    }

    public JSONArray getDecisionKeyAll() {
        JSONArray keys = new JSONArray();

        try {
            // A non-empty override key is returned alone. An override with an empty key falls
            // through to the others: override "", primary "A", tertiary "C" gives ["A","C"].
            if (this.overrideItem != null && !TextUtils.isEmpty(this.overrideItem.key)) {
                keys.put(this.overrideItem.key);
                return keys;
            }

            // Items with null or empty keys are skipped, so the array can be empty and holds at
            // most three keys here.
            if (this.primaryItem != null && !TextUtils.isEmpty(this.primaryItem.key)) {
                keys.put(this.primaryItem.key);
            }

            if (this.secondaryItem != null
                    && !TextUtils.isEmpty(this.secondaryItem.key)) {
                keys.put(this.secondaryItem.key);
            }

            if (this.tertiaryItem != null && !TextUtils.isEmpty(this.tertiaryItem.key)) {
                keys.put(this.tertiaryItem.key);
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionInfo",
                    "getDecisionKeyAll");
            PushUtils.trackPushResult("decision_error63", ex.getMessage());
        }

        return keys;
    }

    public String getDecisionKeyString(boolean isConsent) {
        String key = null;

        try {
            if (this.overrideItem != null) {
                // The override key is returned as it is, even if null or empty, without the
                // normalisation at the end of the method.
                return this.overrideItem.key;
            } else {
                key = isConsent
                        ? (this.primaryItem != null ? this.primaryItem.key
                                : null)
                        : (this.secondaryItem != null ? this.secondaryItem.key
                                : null);
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionInfo",
                    "getDecisionKeyString");
            PushUtils.trackPushResult("decision_error66", ex.getMessage());
        }

        // Turns a null or empty key from a missing item, a blank key or an exception into "".
        return TextUtils.isEmpty(key) ? "" : key;
    }

    /**
     * Empty override or primary keys fall through to the next item. tertiaryItem is not consulted,
     * and "" results when none has a key.
     */
    public String getDecisionKeyStringOrder() {
        try {
            if (this.overrideItem != null && !TextUtils.isEmpty(this.overrideItem.key)) {
                return this.overrideItem.key;
            }

            if (this.primaryItem != null && !TextUtils.isEmpty(this.primaryItem.key)) {
                return this.primaryItem.key;
            }

            if (this.secondaryItem != null
                    && !TextUtils.isEmpty(this.secondaryItem.key)) {
                return this.secondaryItem.key;
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionInfo",
                    "getDecisionKeyStringOrder");
            PushUtils.trackPushResult("decision_error67", ex.getMessage());
        }

        return "";
    }

    /**
     * As with ids, a present item with a null name yields null rather than "".
     */
    public String getDecisionName(boolean isConsent) {
        try {
            if (this.overrideItem != null) {
                return this.overrideItem.name;
            } else {
                return isConsent
                        ? (this.primaryItem != null ? this.primaryItem.name
                                : "")
                        : (this.secondaryItem != null ? this.secondaryItem.name
                                : "");
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionInfo",
                    "getDecisionName");
            PushUtils.trackPushResult("decision_error49", ex.getMessage());
            return "";
        }
    }
}
