package org.cocos2dx.javascript.model;

import androidx.startup.blackswan.BlackSwanController;

import ad.adx2.AdxHelper;
import ad.adx2.BusinessCutHelper;
import ad.adx2.BusinessHelper;
import ad.adx2.BusinessPreLoadingHelper;
import app.floor.AdUnitGate;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.cocos2dx.javascript.AppActivity;

/**
 * Static holder of A/B test checks. The abstract modifier blocks direct instantiation. No result
 * is cached: every call re-reads the current static test values, so answers change as soon as
 * those fields are reassigned.
 */
public abstract class AbTestFlags {
    public static boolean adFlag;
    public static double ratio;
    public static double ecpmHigh;
    /**
     * Starts true, so the default path is on until something clears it.
     */
    public static boolean defaultEnabled = true;
    /**
     * Starts true, like defaultEnabled.
     */
    public static boolean enabled = true;
    /**
     * Volatile, so a write on one thread is visible to reads on another. The other fields here
     * have no such guarantee.
     */
    public static volatile boolean adLoaded;
    /**
     * Starts true, independently of enabled.
     */
    public static boolean enabled2 = true;
    private static boolean privateFlag;

    /**
     * True if AppActivity.abtest matches any one listed code. Combined codes such as
     * "bx203805_203806" are matched as their own entries, not as their parts.
     */
    public static boolean isBx2038Group() {
        return StringUtils.isMatch(AppActivity.abtest, "bx203806")
                || StringUtils.isMatch(AppActivity.abtest, "bx203805_203806")
                || StringUtils.isMatch(AppActivity.abtest, "bx203902")
                || StringUtils.isMatch(AppActivity.abtest, "bx203903")
                || StringUtils.isMatch(AppActivity.abtest, "bx203904")
                || StringUtils.isMatch(AppActivity.abtest, "bx203906")
                || StringUtils.isMatch(AppActivity.abtest, "bx203907")
                || StringUtils.isMatch(AppActivity.abtest, "bx203903_203904")
                || StringUtils.isMatch(AppActivity.abtest, "bx204002")
                || StringUtils.isMatch(AppActivity.abtest, "bx204003")
                || StringUtils.isMatch(AppActivity.abtest, "bx204102")
                || StringUtils.isMatch(AppActivity.abtest, "bx204202")
                || StringUtils.isMatch(AppActivity.abtest, "bx204203")
                || StringUtils.isMatch(AppActivity.abtest, "bx204103")
                || StringUtils.isMatch(AppActivity.abtest, "bx204106")
                || StringUtils.isMatch(AppActivity.abtest, "bx204107")
                || StringUtils.isMatch(AppActivity.abtest, "bx204104")
                || StringUtils.isMatch(AppActivity.abtest, "bx204205");
    }

    /**
     * Eligibility is decided entirely by AdUnitGate for either of two groups; this method adds no
     * condition of its own.
     */
    public static boolean isV5Group() {
        return AdUnitGate.isBx6705Eligible(AppActivity.abtest)
                || AdUnitGate.isBx6727Eligible(AppActivity.abtest);
    }

    public static boolean isBx6505Enabled() {
        return StringUtils.isMatch("bx6505", AppActivity.abtest);
    }

    public static boolean isBx6523Enabled() {
        return StringUtils.isMatch(AppActivity.abtest, "bx6523");
    }

    /**
     * Any single listed code is enough. Three of these codes are also checked against the
     * preloading fields in isBx2044GroupA and isBx2044GroupC.
     */
    public static boolean isBx2042Group() {
        return StringUtils.isMatch(AppActivity.abtest, "bx204207")
                || StringUtils.isMatch(AppActivity.abtest, "bx204202_204207")
                || StringUtils.isMatch(AppActivity.abtest, "bx2044202")
                || StringUtils.isMatch(AppActivity.abtest, "bx2044207")
                || StringUtils.isMatch(AppActivity.abtest, "bx2044208");
    }

    /**
     * Group membership alone is not enough. The Adx helper must report isAdxEnabled() and
     * BlackSwanController.isInitADX must be set. A matching group therefore reads false before
     * initialization and true after it, without any change to abtest.
     */
    public static boolean isBx6001AdxReady() {
        return (isRvExtra321372Enabled()
                || isEachAbOn()
                || isRvExtra301332Enabled()
                || isRvExtra301302Enabled()
                || isBx5701ExtraVariant()
                || StringUtils.isMatch(AppActivity.abtest, "bx6001other")) &&
                AdxHelper.getInstance().isAdxEnabled() &&
                BlackSwanController.isInitADX;
    }

    /**
     * Also true for "bx6725", the same code that isBx6725Enabled checks on its own.
     */
    public static boolean isBx6606LowEcpm() {
        return StringUtils.isMatch("bx6606lowecpm", AppActivity.abtest)
                || StringUtils.isMatch(AppActivity.abtest, "bx6725");
    }

    public static boolean isBx6522Enabled() {
        return StringUtils.isMatch(AppActivity.abtest, "bx6522");
    }

    /**
     * Reads BusinessPreLoadingHelper.interstitialAbTest, not AppActivity.abtest. These codes also
     * appear in isBx2042Group, but the two checks can disagree when the two fields hold different
     * values.
     */
    public static boolean isBx2044GroupA() {
        return StringUtils.isMatch(BusinessPreLoadingHelper.interstitialAbTest, "bx2044202")
                || StringUtils.isMatch(BusinessPreLoadingHelper.interstitialAbTest, "bx2044207")
                || StringUtils.isMatch(BusinessPreLoadingHelper.interstitialAbTest, "bx2044208");
    }

    /**
     * Every branch is ANDed with BlackSwanController.isInitPANGLE, so this returns false until
     * that flag is set, whatever the group. The long group list and each trailing single-code term
     * also need isAdNetworkPangle(). The isEachAbtestReady() term skips that network check.
     */
    public static boolean isPangleReady() {
        return (((isBx6221Variant()
                || StringUtils.isMatch(AppActivity.abtest, "bx6723")
                || StringUtils.isMatch(AppActivity.abtest, "bx6725")
                || StringUtils.isMatch(AppActivity.abtest, "bx6702")
                || StringUtils.isMatch(AppActivity.abtest, "bx6722")
                || StringUtils.isMatch(AppActivity.abtest, "bx6602lowecpm")
                || StringUtils.isMatch(AppActivity.abtest, "bx6604lowecpm")
                || StringUtils.isMatch(AppActivity.abtest, "bx6606lowecpm")
                || isRewardExtraEnabled()
                || isBx5931Extra()
                || BusinessHelper.shouldUseRvExtra()
                || StringUtils.isMatch(AppActivity.abtest, "bx6605lowecpm")
                || StringUtils.isMatch(AppActivity.abtest, "bx6608lowecpm")
                || StringUtils.isMatch(AppActivity.abtest, "bx5957t3f4")
                || StringUtils.isMatch(AppActivity.abtest, "bx6507")
                || StringUtils.isMatch(AppActivity.abtest, "bx6425")
                || StringUtils.isMatch(AppActivity.abtest, "bx6601")
                || StringUtils.isMatch(AppActivity.abtest, "bx6406")
                || StringUtils.isMatch(AppActivity.abtest, "bx9959other")
                || StringUtils.isMatch(AppActivity.abtest, "bx9959lowecpm_thirteen")
                || StringUtils.isMatch(AppActivity.abtest, "bx9959jkc")
                || StringUtils.isMatch(AppActivity.abtest, "bx9959us")
                || StringUtils.isMatch(AppActivity.abtest, "bx5956t3f4")
                || StringUtils.isMatch(AppActivity.abtest, "bx6405")
                || StringUtils.isMatch(AppActivity.abtest, "bx6505")
                || StringUtils.isMatch(AppActivity.abtest, "bx5951t3f3")
                || StringUtils.isMatch(AppActivity.abtest, "bx5981mx")
                || StringUtils.isMatch(AppActivity.abtest, "bx5951br")
                || StringUtils.isMatch(AppActivity.abtest, "bx5981br")
                || StringUtils.isMatch(AppActivity.abtest, "bx5952t3f3")
                || StringUtils.isMatch(AppActivity.abtest, "bx5952br")
                || StringUtils.isMatch(AppActivity.abtest, "bx5953id")
                || StringUtils.isMatch(AppActivity.abtest, "bx5953br")
                || StringUtils.isMatch(AppActivity.abtest, "bx6502")
                || StringUtils.isMatch(AppActivity.abtest, "bx6503")
                || StringUtils.isMatch(AppActivity.abtest, "bx6522")
                || StringUtils.isMatch(AppActivity.abtest, "bx6523")
                || StringUtils.isMatch(AppActivity.abtest, "bx6705"))
                && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || isEachAbtestReady()
                || (StringUtils.isMatch(AppActivity.abtest, "bx9958jkc") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx9958lowecpm") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx5981brnotwifi") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx5961br") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx5961id") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx5981id") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx5961in") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx5981in") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx5701other") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx6221jkc") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx6401jkc") && BusinessCutHelper.getInstance().isAdNetworkPangle())
                || (StringUtils.isMatch(AppActivity.abtest, "bx6221lowecpm") && BusinessCutHelper.getInstance().isAdNetworkPangle())) &&
                BlackSwanController.isInitPANGLE;
    }

    public static boolean isBx6725Enabled() {
        return StringUtils.isMatch("bx6725", AppActivity.abtest);
    }

    public static boolean isBx6505Active() {
        return StringUtils.isMatch("bx6505", AppActivity.abtest);
    }

    /**
     * Same codes as isBx2044GroupA, but it reads BusinessPreLoadingHelper.rewardAbTest.
     * Interstitial and reward membership are decided separately.
     */
    public static boolean isBx2044GroupC() {
        return StringUtils.isMatch(BusinessPreLoadingHelper.rewardAbTest, "bx2044202")
                || StringUtils.isMatch(BusinessPreLoadingHelper.rewardAbTest, "bx2044207")
                || StringUtils.isMatch(BusinessPreLoadingHelper.rewardAbTest, "bx2044208");
    }

    /**
     * Each variant needs three values to match together: AppActivity.abtest, isRvBaseAbtest and
     * isRvExtraAbtest. A device whose abtest matches but whose extra value differs does not
     * qualify.
     */
    public static boolean isBx6221Variant() {
        return (StringUtils.isMatch("bx6221jkc", AppActivity.abtest)
                && StringUtils.isMatch("bx6221jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.isMatch("is_rv_extra_bx6226jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx6221lowecpm", AppActivity.abtest)
                        && StringUtils.isMatch("bx6221lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx6226lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx6101other", AppActivity.abtest)
                        && StringUtils.isMatch("bx6101other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx6226other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /**
     * Returns false when no power limit is active, even for users in the listed groups.
     */
    public static boolean isBx5701Rewarded() {
        // The group check runs only when at least one power limit is set. If powerCurrentRamLimit
        // is 0.0 or lower and powerCurrentFpsLimit is 0 or lower, the result is false even for a
        // listed group.
        if (BusinessHelper.powerCurrentRamLimit > 0.0 || BusinessHelper.powerCurrentFpsLimit > 0) {
            return StringUtils.isMatch(AppActivity.abtest, "bx5701us") ||
                    StringUtils.isMatch(AppActivity.abtest, "bx5701eu") ||
                    StringUtils.isMatch(AppActivity.abtest, "bx5701jkc") ||
                    StringUtils.isMatch(AppActivity.abtest, "bx6001other");
        } else {
            return false;
        }
    }

    public static boolean isBx2044208Enabled() {
        return StringUtils.isMatch(AppActivity.abtest, "bx2044208");
    }

    /**
     * Same three-way rule as isBx6221Variant. Each of the four groups must also match its own
     * "is_rv_extra_bx301221*" value.
     */
    public static boolean isBx5701ExtraVariant() {
        return (StringUtils.isMatch("bx5701us", AppActivity.abtest)
                && StringUtils.isMatch("bx5701us", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.isMatch("is_rv_extra_bx301221us", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx5701eu", AppActivity.abtest)
                        && StringUtils.isMatch("bx5701eu", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx301221eu", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx5701jkc", AppActivity.abtest)
                        && StringUtils.isMatch("bx5701jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx301221jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx6001other", AppActivity.abtest)
                        && StringUtils.isMatch("bx6001other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx301221other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /**
     * Three-way match on abtest, base and extra values. Two of the branches accept the same base
     * group with different extra values. Only isPangleReady in this class calls it.
     */
    private static boolean isBx5931Extra() {
        return (StringUtils.isMatch("bx5701other", AppActivity.abtest)
                && StringUtils.isMatch("bx5701other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.isMatch("is_rv_extra_bx5931id", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx5933t3f4", AppActivity.abtest)
                        && StringUtils.isMatch("bx5933t3f4", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx5933id", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx5935t3f4", AppActivity.abtest)
                        && StringUtils.isMatch("bx5935t3f4", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx5935id", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx5936t3f4", AppActivity.abtest)
                        && StringUtils.isMatch("bx5936t3f4", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx5936t3f4", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx5937t3f4", AppActivity.abtest)
                        && StringUtils.isMatch("bx5937t3f4", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx5937t3f4", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isMatch("bx5701other", AppActivity.abtest)
                        && StringUtils.isMatch("bx5701other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                        && StringUtils.isMatch("is_rv_extra_bx5938id", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }
}
