/*
 * Holds one ad decision config and derives structured fields from two underscore-separated
 * strings. parse() splits pidConfig into six pid parts and plan into four integer plan fields.
 * Plan fields start at -1 and fall back to -1 on bad input. isCompareOnly treats -1 as incomplete,
 * and isEffective flips or keeps that result according to inverted. parse must run after pidConfig
 * and plan are set, or the derived fields stay stale.
 */
package cc;

import android.text.TextUtils;

import org.cocos2dx.javascript.model.push.PushUtils;
import diagnostics2.ExceptionReporter;

public class DecisionItem {
    public int back;
    public int weight;
    public int sort;
    public String id;
    public int adType;
    public String name;
    public String plan;
    public String pidGroup;
    public String pidSlot;
    public String pidConfig;
    public String key;
    public int inverted;
    public int planType;
    public int planCount;
    public int planInterval;
    public int planLimit;
    public String pidChannel;
    public String pidPosition;
    public String pidSource;

    public int game;
    public int mode;
    public String pidExtra;
    public String extra;
    public int priority;
    /** The plan's "day" count (-1 when absent), read by DecisionPlan3.isLimitDay. */
    public int pidIndex;

    /**
     * Starting at -1 makes an unparsed item count as having an incomplete plan.
     */
    public DecisionItem() {
        this.planType = -1;
        this.planCount = -1;
        this.planInterval = -1;
        this.planLimit = -1;
    }

    private void parsePid() {
        try {
            if (!TextUtils.isEmpty(this.pidConfig)) {
                // "0_0_1301_0_1283_0" gives channel "", position "", group "1301", slot "", source
                // "1283" and extra "". split drops trailing empty parts, so "1_2_3_4_5_" has only
                // five parts. That input, and any input with fewer than six parts, throws at an
                // index; fields assigned before the throw keep their new values. Parts beyond six
                // are ignored.
                String[] pidConfigs = this.pidConfig.split("_");
                this.pidChannel = TextUtils.equals(pidConfigs[0], "0")
                        ? ""
                        : pidConfigs[0];
                this.pidPosition = TextUtils.equals(pidConfigs[1], "0")
                        ? ""
                        : pidConfigs[1];
                this.pidGroup = TextUtils.equals(pidConfigs[2], "0")
                        ? ""
                        : pidConfigs[2];
                this.pidSlot = TextUtils.equals(pidConfigs[3], "0")
                        ? ""
                        : pidConfigs[3];
                this.pidSource = TextUtils.equals(pidConfigs[4], "0")
                        ? ""
                        : pidConfigs[4];
                this.pidExtra = TextUtils.equals(pidConfigs[5], "0")
                        ? ""
                        : pidConfigs[5];
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionItem",
                    "initPid");
            PushUtils.trackPushResult("decision_error75", ex.getMessage());
        }
    }

    /**
     * "1_3_10_90" sets planType 1, planCount 3, planInterval 10 and planLimit 90. An empty plan or
     * a part count other than four resets all four fields to -1.
     */
    private void parsePlan() {
        try {
            if (TextUtils.isEmpty(this.plan)) {
                this.resetPlan();
                return;
            }

            String[] plans = this.plan.split("_");
            if (plans.length != 4) {
                this.resetPlan();
            } else {
                this.planType = Integer.parseInt(plans[0]);
                this.planCount = Integer.parseInt(plans[1]);
                this.planInterval = Integer.parseInt(plans[2]);
                this.planLimit = Integer.parseInt(plans[3]);
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "org/cocos2dx/javascript/decision/model/DecisionItem",
                    "initPlan");
            PushUtils.trackPushResult("decision_error69", ex.getMessage());
            // Resetting here undoes fields already set before a non-numeric part such as
            // "1_x_10_90" threw.
            this.resetPlan();
        }
    }

    /**
     * The two parsers are independent; a failure in parsePid does not stop parsePlan.
     */
    public void parse() {
        this.parsePid();
        this.parsePlan();
    }

    // 计划参数不完整且名称不是 compare 时返回 true。
    public boolean isCompareOnly() {
        // Example: after a reset plan (-1) with name "normal", this returns true; with name
        // "compare" it returns false.
        return (this.planType < 0 || this.planCount < 1 || this.planInterval < 1 || this.planLimit < 1)
                && !TextUtils.equals(this.name, "compare");
    }

    // inverted 为 1 时直接采用 isCompareOnly 的结果，否则取反。
    public boolean isEffective() {
        // With plan "1_3_10_90" and inverted 0, isCompareOnly is false, so the item is effective;
        // with inverted 1 it is not.
        return this.inverted == 1 ? this.isCompareOnly() : !this.isCompareOnly();
    }

    /**
     * Shared by the constructor values, parsePlan's fallbacks and outside callers to mark the plan
     * as incomplete.
     */
    public void resetPlan() {
        this.planType = -1;
        this.planCount = -1;
        this.planInterval = -1;
        this.planLimit = -1;
    }
}
