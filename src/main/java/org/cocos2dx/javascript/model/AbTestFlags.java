package org.cocos2dx.javascript.model;

import ad.adx2.AdxHelper;
import ad.adx2.BiddingPriceReporter;
import ad.adx2.BusinessCutHelper;
import ad.adx2.BusinessHelper;
import ad.adx2.BusinessPreLoadingHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;
import android.text.TextUtils;
import androidx.startup.blackswan.BlackSwanController;
import app.business.SharedPrefsUtils;
import app.extra.ExtraAdxRewardHelper;
import app.flags.AdBannerSwitches;
import app.flags.AdServiceRegistry;
import app.floor.AdUnitGate;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;

/**
 * Static holder of A/B test checks. The abstract modifier blocks direct instantiation. No result
 * is cached: every call re-reads the current static test values, so answers change as soon as
 * those fields are reassigned.
 */
public abstract class AbTestFlags {

    /*
     * Static and shared by every caller. It starts false, and nothing in this class writes it.
     */
    /*
     * Read by isBx3000SeriesEnabled, where it affects only the bx320002 group.
     */
    public static boolean adFlag;

    /*
     * Static and shared. It starts at 0, and nothing in this class writes or reads it.
     */
    /*
     * Shared static value that starts at 0.0 until some caller assigns it. No method in this class
     * reads or writes it.
     */
    public static double ratio;

    /*
     * Public and mutable with no initializer, so it holds 0.0 until some other code assigns it.
     * Code that reads it must treat 0.0 as possibly meaning "never set".
     */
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
    /*
     * Only adLoaded is volatile. The other static flags give no cross-thread visibility guarantee.
     */
    public static volatile boolean adLoaded;

    /**
     * Starts true, independently of enabled.
     */
    /*
     * Starts as true. It is public and not final, so any code can change it, and nothing in this
     * class sets it back.
     */
    /*
     * Public, mutable and true by default. Any class can overwrite it at any time, so a reader
     * sees whatever was last assigned, not a fixed setting.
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

    /*
     * Holds only static checks against the current A/B group in AppActivity.abtest; it is abstract so
     * it is never instantiated. Each call reads the field again, so results follow any later change to
     * it.
     */


	/**
	 * Every test is an exact, whole-string match, so region suffixes such as "us", "eu", "jkc" and
	 * "other" are separate groups, and a combined name like "bx3910_bx5025" does not match
	 * "bx3910". A group listed here may also pass isAdTestGroupEnabled, isBx5025GroupEnabled or
	 * isBx6132Or6133Enabled, so callers cannot treat these sets as exclusive.
	 */
	public static boolean isCoreAbTestEnabled() {
		return StringUtils.isEqual(AppActivity.abtest, "bx3910")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4402")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4403")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4404")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4405us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4405eu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4405jkc")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4413")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4415us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4416")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4417")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4603us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4605us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4609us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4807us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4808us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4809us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4810us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4612us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4613us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4606")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4802")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4805us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4806us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4906")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4910")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902other")
				|| (StringUtils.isEqual(AppActivity.abtest, "bx4903us") && KatAdALMaxAdapter.isAllowed())
				|| (StringUtils.isEqual(AppActivity.abtest, "bx4903other") && KatAdALMaxAdapter.isAllowed())
				|| StringUtils.isEqual(AppActivity.abtest, "bx4904us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4904nous")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx4908")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902other_bx4908")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4908other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4907us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4907other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4909us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4909other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4968_bx4966")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3910_bx5025")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4968_bx4966_bx5025")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5026")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902other_bx5026")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5027")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902other_bx5027")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5028")
				|| StringUtils.isEqual(AppActivity.abtest, "bx4902other_bx5028")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5022us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5024us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5024us_bx5029")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5102useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5102other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5104us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5103us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5202useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5202other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5203useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5203other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5205useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5205other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5208useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5208other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5209useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5209other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5206useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5206other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5207useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5207other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5310useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5310other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5311useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5311other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5406other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5407other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5312useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5312other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5313useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5313other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5314useu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5314other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx203201in")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5403")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5501other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5502other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5525other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5522other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5503")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5504")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5506other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5701other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5602other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5603other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5604other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5903t3f4")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5622other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5623other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6001other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6010other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6002other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6003other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6005other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6008other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6004other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6024other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6022other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6023other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6027other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6124lowecpm")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6125lowecpm")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6132other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6133other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5933t3f4");
	}


	/**
	 * "bx6725" makes this true and also makes isBx6725Enabled2 true, so both paths can run for
	 * that group.
	 */
	public static boolean isLowEcpmTestEnabled() {
		return StringUtils.isEqual("bx6606lowecpm", AppActivity.abtest)
				|| StringUtils.isEqual(AppActivity.abtest, "bx6725");
	}


	/**
	 * A group can also pass through the three delegated checks, so removing a literal from this
	 * list does not exclude it if one of those still matches. Some groups here, for example
	 * "bx5602other" and "bx6004other", are also in the core list.
	 */
	public static boolean isAdTestGroupEnabled() {
		return isFeature5314Enabled()
				|| isFeature5315Enabled()
				|| isBx5423Group()
				|| StringUtils.isEqual("bx5505", AppActivity.abtest)
				|| StringUtils.isEqual(AppActivity.abtest, "bx5701us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5602us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5602eu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5602jkc")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5602other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5603us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5603eu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5603jkc")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5603other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5604us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5622us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5623us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6010us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6005us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6008us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6004us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6004eu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6004jkc")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6004other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6024us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6027us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6101us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx5732us");
	}


	/**
	 * All three values must match. Both the current group and the rewarded base group must be
	 * "bx5701other", and the extra group may be either of the two accepted values. A matching
	 * current group alone with any other extra value gives false.
	 */
	private static boolean isRewardExtraEnabled() {
		return (StringUtils.isEqual("bx5701other", AppActivity.abtest)
				&& StringUtils.isEqual("bx5701other", ExtraBusinessHelperByBase.isRvBaseAbtest)
				&& StringUtils.isEqual("is_rv_extra_bx5932other", ExtraBusinessHelperByBase.isRvExtraAbtest))
				|| (StringUtils.isEqual("bx5701other", AppActivity.abtest)
						&& StringUtils.isEqual("bx5701other", ExtraBusinessHelperByBase.isRvBaseAbtest)
						&& StringUtils.isEqual("is_rv_extra_bx5934other", ExtraBusinessHelperByBase.isRvExtraAbtest));
	}


	public static boolean isBx4604Enabled() {
		return StringUtils.isEqual(AppActivity.abtest, "bx4604");
	}


	public static boolean isBx6725Enabled2() {
		return StringUtils.isEqual("bx6725", AppActivity.abtest);
	}


	/**
	 * Interstitial is allowed only for the three "other" groups. Rewarded ads are allowed for
	 * every region of bx5602, bx5603 and bx6004, 12 groups in all. Any other ad type, including
	 * null, returns false.
	 */
	public static boolean isAdTypeAllowed(WAdConfig.AdType type){
		if (type == WAdConfig.AdType.interstitialAd) {
			return StringUtils.isEqual(AppActivity.abtest, "bx5602other")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5603other")
					|| StringUtils.isEqual(AppActivity.abtest, "bx6004other");
		} else if (type == WAdConfig.AdType.rewardAd) {
			return StringUtils.isEqual(AppActivity.abtest, "bx5602us")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5602eu")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5602jkc")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5602other")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5603us")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5603eu")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5603jkc")
					|| StringUtils.isEqual(AppActivity.abtest, "bx5603other")
					|| StringUtils.isEqual(AppActivity.abtest, "bx6004us")
					|| StringUtils.isEqual(AppActivity.abtest, "bx6004eu")
					|| StringUtils.isEqual(AppActivity.abtest, "bx6004jkc")
					|| StringUtils.isEqual(AppActivity.abtest, "bx6004other");
		}
		// A type that matches neither branch ends here, so adding an ad type to WAdConfig never
		// enables it here by default.
		return false;
	}


	/**
	 * Only rewarded ads in the two bx5023 combined groups pass. Calling equals on the constant
	 * means a null type gives false instead of throwing.
	 */
	public static boolean isRewardAdWithBx5023(WAdConfig.AdType type) {
		return (StringUtils.isEqual(AppActivity.abtest, "bx4110_bx5023") && WAdConfig.AdType.rewardAd.equals(type))
				|| (StringUtils.isEqual(AppActivity.abtest, "bx4966_bx5023") && WAdConfig.AdType.rewardAd.equals(type))
				;
	}


	/**
	 * This group is active only while KatAdALMaxAdapter.isAllowed() returns false, the reverse of
	 * the bx4903 condition in isCoreAbTestEnabled.
	 */
	public static boolean isBx4806OtherEnabled() {
		return StringUtils.isEqual(AppActivity.abtest, "bx4806other") && !KatAdALMaxAdapter.isAllowed();
	}


	public static boolean isDefaultTestEnabled() {
		return isDisabledFlag();
	}


	/**
	 * Covers all four region suffixes of both tests. Only the "other" variants also appear in
	 * isCoreAbTestEnabled.
	 */
	public static boolean isBx6132Or6133Enabled() {
		return StringUtils.isEqual(AppActivity.abtest, "bx6132us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6132eu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6132jkc")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6132other")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6133us")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6133eu")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6133jkc")
				|| StringUtils.isEqual(AppActivity.abtest, "bx6133other");
	}


	/**
	 * Two of these four combined groups, "bx3910_bx5025" and "bx4968_bx4966_bx5025", also pass
	 * isCoreAbTestEnabled. The other two pass only this check among the lists shown.
	 */
	public static boolean isBx5025GroupEnabled() {
		return StringUtils.isEqual("bx3910_bx5025", AppActivity.abtest)
				|| StringUtils.isEqual("bx4406_bx5025", AppActivity.abtest)
				|| StringUtils.isEqual("bx4110_bx5025", AppActivity.abtest)
				|| StringUtils.isEqual("bx4968_bx4966_bx5025", AppActivity.abtest);
	}


	public static boolean isBx3507GroupEnabled() {
		return StringUtils.isEqual(AppActivity.abtest, "bx3507")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3510")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3602")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3603")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3604")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3605")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3609")
				|| StringUtils.isEqual(AppActivity.abtest, "bx3806");
	}

    // Members used here but declared in other parts of this class:
    //   public static boolean isExtraT3f4Bx5934()
    //   public static boolean isPreloadAllowed()
    //   public static boolean isBx6601Group()


    /**
     * Decides eligibility in three tiers. It returns true when isExtraT3f4Bx5934() or
     * isBx6601Group() is true. Otherwise it returns false unless AppActivity.abtest contains at
     * least one listed label. Otherwise it returns whatever isPreloadAllowed() returns. Nothing is
     * cached, so every call re-runs the group checks and the label scan.
     */
    public static boolean isAbTestEligible() {
        // Either flag alone makes the method return true at once. It skips both the label list and
        // isPreloadAllowed(), so a caller in either of these two groups is eligible even when
        // isPreloadAllowed() would return false. The label list below is evaluated only when both
        // flags are false.
        if (!isExtraT3f4Bx5934() && !isBx6601Group()) {
            // Only a listed ab-test group defers to isPreloadAllowed(); any other group is not eligible.
            if (!StringUtils.contains(AppActivity.abtest, "bx5202useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5202other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6723")
                    && !StringUtils.contains(AppActivity.abtest, "bx6725")
                    && !StringUtils.contains(AppActivity.abtest, "bx6702")
                    && !StringUtils.contains(AppActivity.abtest, "bx6722")
                    && !StringUtils.contains(AppActivity.abtest, "bx6606lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6605lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6602lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6604lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6608lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6507")
                    && !StringUtils.contains(AppActivity.abtest, "bx6425")
                    && !StringUtils.contains(AppActivity.abtest, "bx6601")
                    && !StringUtils.contains(AppActivity.abtest, "bx6306phmxbr")
                    && !StringUtils.contains(AppActivity.abtest, "bx5203useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5203other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5205useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5205other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5204useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5204other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5209useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5209other")
                    && !StringUtils.contains(AppActivity.abtest, "bx203102")
                    && !StringUtils.contains(AppActivity.abtest, "bx203103")
                    && !StringUtils.contains(AppActivity.abtest, "bx203504")
                    && !StringUtils.contains(AppActivity.abtest, "bx203104c15")
                    && !StringUtils.contains(AppActivity.abtest, "bx203104other")
                    && !StringUtils.contains(AppActivity.abtest, "bx203202in")
                    && !StringUtils.contains(AppActivity.abtest, "bx5302useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5302other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5304useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5304other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5315useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5315other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5305useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5305other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5422useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5422other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5423useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5423other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5523")
                    && !StringUtils.contains(AppActivity.abtest, "bx5524")
                    && !StringUtils.contains(AppActivity.abtest, "bx5308useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5308other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5306useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5306other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5316other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5316useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5316jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5303other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5303useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5303jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5307other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5307useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5307jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5309other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5309useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5309jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5401")
                    && !StringUtils.contains(AppActivity.abtest, "bx5505")
                    && !StringUtils.contains(AppActivity.abtest, "bx5424")
                    && !StringUtils.contains(AppActivity.abtest, "bx5425")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301useu_5351useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301jkc_5351jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301other_5351other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301useu_5352useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301jkc_5352jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301other_5352other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301useu_5353useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301jkc_5353jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5301other_5353other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5408")
                    && !StringUtils.contains(AppActivity.abtest, "bx5402")
                    && !StringUtils.contains(AppActivity.abtest, "bx5405")
                    && !StringUtils.contains(AppActivity.abtest, "bx5403")
                    && !StringUtils.contains(AppActivity.abtest, "bx5426")
                    && !StringUtils.contains(AppActivity.abtest, "bx5501jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5401_5502")
                    && !StringUtils.contains(AppActivity.abtest, "bx5401_5525")
                    && !StringUtils.contains(AppActivity.abtest, "bx5502jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5525jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5503")
                    && !StringUtils.contains(AppActivity.abtest, "bx5504")
                    && !StringUtils.contains(AppActivity.abtest, "bx5506useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5506jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5508")
                    && !StringUtils.contains(AppActivity.abtest, "bx5522useu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5522jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5529")
                    && !StringUtils.contains(AppActivity.abtest, "bx5526")
                    && !StringUtils.contains(AppActivity.abtest, "bx5527")
                    && !StringUtils.contains(AppActivity.abtest, "bx5528")
                    && !StringUtils.contains(AppActivity.abtest, "bx203502")
                    && !StringUtils.contains(AppActivity.abtest, "bx203503")
                    && !StringUtils.contains(AppActivity.abtest, "bx203505")
                    && !StringUtils.contains(AppActivity.abtest, "bx203702")
                    && !StringUtils.contains(AppActivity.abtest, "bx203703")
                    && !StringUtils.contains(AppActivity.abtest, "bx203704")
                    && !StringUtils.contains(AppActivity.abtest, "bx5701us")
                    && !StringUtils.contains(AppActivity.abtest, "bx5701eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5701jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5704")
                    && !StringUtils.contains(AppActivity.abtest, "bx5705")
                    && !StringUtils.contains(AppActivity.abtest, "bx5702")
                    && !StringUtils.contains(AppActivity.abtest, "bx5703")
                    && !StringUtils.contains(AppActivity.abtest, "bx5602us")
                    && !StringUtils.contains(AppActivity.abtest, "bx5602eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5602jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5603us")
                    && !StringUtils.contains(AppActivity.abtest, "bx5603eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5603jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5604us")
                    && !StringUtils.contains(AppActivity.abtest, "bx5604eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5604jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5905t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx5622us")
                    && !StringUtils.contains(AppActivity.abtest, "bx5622eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5622jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5623us")
                    && !StringUtils.contains(AppActivity.abtest, "bx5623eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5623jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5722")
                    && !StringUtils.contains(AppActivity.abtest, "bx5723")
                    && !StringUtils.contains(AppActivity.abtest, "bx5724")
                    && !StringUtils.contains(AppActivity.abtest, "bx5725")
                    && !StringUtils.contains(AppActivity.abtest, "bx203802")
                    && !StringUtils.contains(AppActivity.abtest, "bx203804")
                    && !StringUtils.contains(AppActivity.abtest, "bx203805")
                    && !StringUtils.contains(AppActivity.abtest, "bx203806")
                    && !StringUtils.contains(AppActivity.abtest, "bx203803")
                    && !StringUtils.contains(AppActivity.abtest, "bx203805_203806")
                    && !StringUtils.contains(AppActivity.abtest, "bx203902")
                    && !StringUtils.contains(AppActivity.abtest, "bx203903")
                    && !StringUtils.contains(AppActivity.abtest, "bx203904")
                    && !StringUtils.contains(AppActivity.abtest, "bx203906")
                    && !StringUtils.contains(AppActivity.abtest, "bx203907")
                    && !StringUtils.contains(AppActivity.abtest, "bx203903_203904")
                    && !StringUtils.contains(AppActivity.abtest, "bx204002")
                    && !StringUtils.contains(AppActivity.abtest, "bx204003")
                    && !StringUtils.contains(AppActivity.abtest, "bx204104")
                    && !StringUtils.contains(AppActivity.abtest, "bx6010us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6010eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6010jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6002uejkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6003uejkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6005us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6005eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6005jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6008us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6008eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6008jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6004us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6004eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6004jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6006")
                    && !StringUtils.contains(AppActivity.abtest, "bx6006other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6007")
                    && !StringUtils.contains(AppActivity.abtest, "bx6007other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6009net")
                    && !StringUtils.contains(AppActivity.abtest, "bx6024us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6024eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6024jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6025")
                    && !StringUtils.contains(AppActivity.abtest, "bx6026")
                    && !StringUtils.contains(AppActivity.abtest, "bx6022")
                    && !StringUtils.contains(AppActivity.abtest, "bx6023")
                    && !StringUtils.contains(AppActivity.abtest, "bx6027us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6027eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6027jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6101us")
                    && !StringUtils.contains(AppActivity.abtest, "bx9965us")
                    && !StringUtils.contains(AppActivity.abtest, "bx9963us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6101other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6306ru")
                    && !StringUtils.contains(AppActivity.abtest, "bx6101jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6102us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6102other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6105us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6105other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6128other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6124us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6124eujkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6124other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6125us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6125eujkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6125other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6132us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6132eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6132jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6133us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6133eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6133jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5936t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx5935t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx5937t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx5951t3f3")
                    && !StringUtils.contains(AppActivity.abtest, "bx5981mx")
                    && !StringUtils.contains(AppActivity.abtest, "bx5951br")
                    && !StringUtils.contains(AppActivity.abtest, "bx5981br")
                    && !StringUtils.contains(AppActivity.abtest, "bx5954t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx5955t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx6221eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6221jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6401jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6221lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6206us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6206other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6202us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6202other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6203us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6203other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6204lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6205lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx6223us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6223eji")
                    && !StringUtils.contains(AppActivity.abtest, "bx6223other")
                    && !StringUtils.contains(AppActivity.abtest, "bx5952t3f3")
                    && !StringUtils.contains(AppActivity.abtest, "bx5952br")
                    && !StringUtils.contains(AppActivity.abtest, "bx5953in")
                    && !StringUtils.contains(AppActivity.abtest, "bx5953mx")
                    && !StringUtils.contains(AppActivity.abtest, "bx5953id")
                    && !StringUtils.contains(AppActivity.abtest, "bx5953br")
                    && !StringUtils.contains(AppActivity.abtest, "bx5956t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx6405")
                    && !StringUtils.contains(AppActivity.abtest, "bx6505")
                    && !StringUtils.contains(AppActivity.abtest, "bx204106")
                    && !StringUtils.contains(AppActivity.abtest, "bx5957t3f4")
                    && !StringUtils.contains(AppActivity.abtest, "bx6406")
                    && !StringUtils.contains(AppActivity.abtest, "bx9959other")
                    && !StringUtils.contains(AppActivity.abtest, "bx9959lowecpm_thirteen")
                    && !StringUtils.contains(AppActivity.abtest, "bx9959jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx9959us")
                    && !StringUtils.contains(AppActivity.abtest, "bx9958uscaau")
                    && !StringUtils.contains(AppActivity.abtest, "bx9958eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx9958jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx9958other")
                    && !StringUtils.contains(AppActivity.abtest, "bx204107")
                    && !StringUtils.contains(AppActivity.abtest, "bx5961in")
                    && !StringUtils.contains(AppActivity.abtest, "bx5981in")
                    && !StringUtils.contains(AppActivity.abtest, "bx5961id")
                    && !StringUtils.contains(AppActivity.abtest, "bx5981id")
                    && !StringUtils.contains(AppActivity.abtest, "bx5961br")
                    && !StringUtils.contains(AppActivity.abtest, "bx5981brnotwifi")
                    && !StringUtils.contains(AppActivity.abtest, "bx5732us")
                    && !StringUtils.contains(AppActivity.abtest, "bx5732eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx5732jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx5732lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx5732other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6407")
                    && !StringUtils.contains(AppActivity.abtest, "bx6426")
                    && !StringUtils.contains(AppActivity.abtest, "bx6402us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6402jkc")
                    && !StringUtils.contains(AppActivity.abtest, "bx6402t8fh")
                    && !StringUtils.contains(AppActivity.abtest, "bx6402other")
                    && !StringUtils.contains(AppActivity.abtest, "bx6428us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6428eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx6427us")
                    && !StringUtils.contains(AppActivity.abtest, "bx6427eu")
                    && !StringUtils.contains(AppActivity.abtest, "bx204202")
                    && !StringUtils.contains(AppActivity.abtest, "bx204203")
                    && !StringUtils.contains(AppActivity.abtest, "bx204102")
                    && !StringUtils.contains(AppActivity.abtest, "bx204103")
                    && !StringUtils.contains(AppActivity.abtest, "bx6502")
                    && !StringUtils.contains(AppActivity.abtest, "bx6503")
                    && !StringUtils.contains(AppActivity.abtest, "bx6522")
                    && !StringUtils.contains(AppActivity.abtest, "bx6523")
                    && !StringUtils.contains(AppActivity.abtest, "bx9958lowecpm")
                    && !StringUtils.contains(AppActivity.abtest, "bx204205")
                    && !StringUtils.contains(AppActivity.abtest, "bx204207")
                    && !StringUtils.contains(AppActivity.abtest, "bx6705")
                    && !StringUtils.contains(AppActivity.abtest, "bx204202_204207")) {
                // Reached only when AppActivity.abtest contains none of the listed labels. Each
                // test is a substring check, not an equality check, so one entry also admits any
                // longer label that contains it. For example, "bx6006" already matches
                // "bx6006other", and "bx5301useu" already matches "bx5301useu_5351useu". Removing
                // a short entry can therefore drop several groups at once, while adding a longer
                // variant of an existing entry changes nothing. The negated checks are joined with
                // &&, so the chain stops at the first entry found in abtest. Entry order changes
                // only how many checks run, never the result. AppActivity.abtest is read again for
                // every check rather than captured once, so one call may scan the string once per
                // entry.
                return false;
            }
            // A label match is needed to get here but does not decide the result on its own. A
            // listed group still comes out ineligible when isPreloadAllowed() returns false.
            return isPreloadAllowed();
        }
        // Reached only when isExtraT3f4Bx5934() or isBx6601Group() was true, and this path always
        // returns true.
        return true;
    }

    /*
     * Declared abstract and holds only static members, so the class is used without instances.
     */

    /*
     * Starts false. No shown code reads or writes it, so changing its default has no effect on
     * isAnyVariantOn.
     */
    private static boolean cached;


    /**
     * 判断bx6132和bx6133系列实验组
     */
    public static boolean isBx6132Or6133Variant() {
        // AppActivity.abtest is read on every call, so the result follows its current value.
        // Matches are exact, so any other suffix returns false.
        return StringUtils.isSame(AppActivity.abtest, "bx6132us")
                || StringUtils.isSame(AppActivity.abtest, "bx6132eu")
                || StringUtils.isSame(AppActivity.abtest, "bx6132jkc")
                || StringUtils.isSame(AppActivity.abtest, "bx6132other")
                || StringUtils.isSame(AppActivity.abtest, "bx6133us")
                || StringUtils.isSame(AppActivity.abtest, "bx6133eu")
                || StringUtils.isSame(AppActivity.abtest, "bx6133jkc")
                || StringUtils.isSame(AppActivity.abtest, "bx6133other");
    }


    /**
     * bx5303实验组
     */
    public static boolean isBx5303Variant() {
        // US and EU share the single value "bx5303useu". There is no separate us or eu value.
        return StringUtils.isSame("bx5303useu", AppActivity.abtest)
                || StringUtils.isSame("bx5303jkc", AppActivity.abtest)
                || StringUtils.isSame("bx5303other", AppActivity.abtest);
    }



    /**
     * Besides bx3507, this group also matches bx3607 and bx3806.
     */
    public static boolean isBx3507Group() {
        return StringUtils.isSame(AppActivity.abtest, "bx3507")
                || StringUtils.isSame(AppActivity.abtest, "bx3607")
                || StringUtils.isSame(AppActivity.abtest, "bx3806");
    }


    /**
     * bx5934(基于bx5701other)是否激活
     * is_extra_t3f4_bx5934other
     * is_extra_t3f4_pangle_bx5934other
     */
    public static boolean isExtraT3f4Bx5934() {
        // True only when abtest and isBaseAbtest are both "bx5701other" and isExtraAbtest is one
        // of the two bx5934 values. Both branches share the first two checks and differ only in
        // the extra value.
        if (StringUtils.isSame(AppActivity.abtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isBaseAbtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_t3f4_bx5934other")) {
            return true;
        } else if (StringUtils.isSame(AppActivity.abtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isBaseAbtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_t3f4_pangle_bx5934other")) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * True if the current abtest is in any listed group. Checks stop at the first match, so the
     * BiddingPriceReporter and helper calls run only when earlier checks fail.
     */
    public static boolean isLegacyFeatureEnabled() {
        return StringUtils.isSame(AppActivity.abtest, "bx4609us")
                || StringUtils.isSame(AppActivity.abtest, "bx4609other")
                || StringUtils.isSame(AppActivity.abtest, "bx4613us")
                || StringUtils.isSame(AppActivity.abtest, "bx4613other")
                || BiddingPriceReporter.isExtra6429Any()
                || BiddingPriceReporter.isExtra6430Any()
                || matchesBx4807(AppActivity.abtest)
                || matchesBx4808(AppActivity.abtest)
                || isBx4810Region(AppActivity.abtest)
                || StringUtils.isSame(AppActivity.abtest, "bx4909us")
                || StringUtils.isSame(AppActivity.abtest, "bx4909other")
                || StringUtils.isSame(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.isSame(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.isSame(AppActivity.abtest, "bx5314useu")
                || StringUtils.isSame(AppActivity.abtest, "bx5314other")
                || StringUtils.isSame(AppActivity.abtest, "bx5315useu")
                || StringUtils.isSame(AppActivity.abtest, "bx5315other")
                || StringUtils.isSame(AppActivity.abtest, "bx5423useu")
                || StringUtils.isSame(AppActivity.abtest, "bx5423other")
                || isCoreAbGroup()
                || isBx6132Or6133Variant();
    }


    /**
     * 判断bx5953实验组: in, mx, id, br地区
     */
    public static boolean isBx5953Region() {
        return StringUtils.isSame(AppActivity.abtest, "bx5953in")
                || StringUtils.isSame(AppActivity.abtest, "bx5953mx")
                || StringUtils.isSame(AppActivity.abtest, "bx5953id")
                || StringUtils.isSame(AppActivity.abtest, "bx5953br");
    }


    /**
     * 判断单元组, bx4414
     */
    public static boolean isBx4414Enabled() {
        return StringUtils.isSame(AppActivity.abtest, "bx4414");
    }

    /*
     * AB 测试标志管理类（仅 AB 测试相关）.
     * 集中管理 AB 测试分组判断的静态方法
     */

    /**
     * AB Test 分组判断.
     * isExtraPangleGroup 或 isBx6601Group 时直接返回 true；
     * 否则仅当当前分组命中下列任一分组且 isPreloadAllowed 为 true 时返回 true
     */
    public static boolean isAbTestClear() {
        // 这两个分组直接返回 true
        if (isExtraPangleGroup() || isBx6601Group()) {
            // Returning here skips isPreloadAllowed entirely. These two groups get true even when
            // every listed group below would get false. The || short-circuits, so isBx6601Group is
            // not consulted once isExtraPangleGroup is true.
            return true;
        }

        // From here on every match returns isPreloadAllowed(). A listed group therefore never
        // yields true on its own; its name only decides whether isPreloadAllowed is asked at all.
        // All branches return the same call, so their order does not change the result, and a new
        // group can be added as one more branch anywhere before the final return. Each comparison
        // reads AppActivity.abtest again, and no local copy is taken.
        if (StringUtils.equals(AppActivity.abtest, "bx5202useu")) {
            // Nothing is cached here. Each call of isAbTestClear evaluates isPreloadAllowed again
            // at the moment a name matches.
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5202other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6723")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6725")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6702")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6722")) {
            return isPreloadAllowed();
        }
        // Suffixes such as lowecpm, us, eu, jkc and other are part of the literal, so each variant
        // of a number needs its own branch. For example, bx6606lowecpm is listed but a bare bx6606
        // is not, so bx6606 falls through to the final false.
        if (StringUtils.equals(AppActivity.abtest, "bx6606lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6605lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6602lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6604lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6608lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6507")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6425")) {
            return isPreloadAllowed();
        }
        // bx6601 is also a listed name here. Reaching this line means the isBx6601Group check
        // above returned false, so this branch gives the preload-dependent answer rather than the
        // unconditional true.
        if (StringUtils.equals(AppActivity.abtest, "bx6601")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5203useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5203other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5205useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5205other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5209useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5209other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203102")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203103")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203504")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6306phmxbr")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203104c15")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203104other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203202in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5302useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5302other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5304useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5304other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5315useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5315other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5305useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5305other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5422useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5422other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5423useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5423other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5523")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5524")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5308useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5308other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5306useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5306other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5401")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5505")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5408")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5402")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5403")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5405")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5425")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5424")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5425")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5426")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5501jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5501other")) {
            return isPreloadAllowed();
        }
        // Combined names such as bx5401_5502 are their own entries, compared as whole strings
        // against AppActivity.abtest. Each combined name that should pass needs a branch of its
        // own, even when its parts (bx5401, bx5502) are already listed.
        if (StringUtils.equals(AppActivity.abtest, "bx5401_5502")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5401_5525")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5502jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5525jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5502other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5525other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5503")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5504")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5506useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5506jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5506other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5508")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5522useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5522jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5522other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5529")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5526")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5527")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5528")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203502")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203503")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203505")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203702")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203703")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203704")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5704")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5705")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5702")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5703")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5905t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5903t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5722")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5723")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5724")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5725")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203802")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203804")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203805")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203806")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203803")) {
            return isPreloadAllowed();
        }
        // Here the combined name bx203805_203806 is listed alongside bx203805 and bx203806, each
        // as a separate branch with the same result.
        if (StringUtils.equals(AppActivity.abtest, "bx203805_203806")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203902")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203903")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203904")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203906")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203907")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203903_203904")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204002")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204003")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204104")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6001other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6002uejkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6003uejkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6002other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6003other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6006")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6006other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6007")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6007other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6009net")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6025")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6026")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6022other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6023other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6022")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6023")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6101us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6101other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6306ru")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6101jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6102us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6102other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6105us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6105other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6128other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124eujkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125eujkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5933t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5935t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5936t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5937t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5951t3f3")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981mx")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5951br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5954t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5955t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6221eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6221jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6401jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6221lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6206us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6206other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6202us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6202other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6203us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6203other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6204lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6205lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6223us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9965us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9963us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6223eji")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6223other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5952t3f3")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5952br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953mx")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953id")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5956t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6405")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6505")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204106")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5957t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6406")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9959other")) {
            return isPreloadAllowed();
        }
        // The whole value bx9959lowecpm_thirteen is the literal. It is not covered by bx9959other,
        // bx9959jkc or bx9959us, and those are not covered by it.
        if (StringUtils.equals(AppActivity.abtest, "bx9959lowecpm_thirteen")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9959jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9959us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958uscaau")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204107")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5961in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5961id")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981id")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5961br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981brnotwifi")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6407")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6426")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402t8fh")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6428us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6428eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6427us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6427eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204202")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204203")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204102")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204103")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6502")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6503")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6522")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6523")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204205")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204207")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6705")) {
            return isPreloadAllowed();
        }
        // This is the last listed group. Any value not matched by a branch above reaches the
        // return false after it, whatever isPreloadAllowed would have said. That includes a value
        // that only shares a prefix with a listed one, such as bx2042.
        if (StringUtils.equals(AppActivity.abtest, "bx204202_204207")) {
            return isPreloadAllowed();
        }
        // 未命中任何分组
        return false;
    }

    /*
     * Static predicates over the current group in AppActivity.abtest, some of which also require the
     * extra-group fields in ExtraBusinessHelperByBase. Every call reads those fields afresh and no
     * result is stored, so a change to them takes effect on the next call. The class is abstract and
     * has only static members, so it is used without instances.
     */


    public static boolean isCoreAbGroup() {
        // Terms are evaluated left to right and stop at the first match. The helper checks
        // therefore run first, and the string comparisons run only when all of them fail.
        return isFeature5314Enabled()
                || isFeature5315Enabled()
                || isBx5423Group()
                || StringUtils.isEqual("bx5505", AppActivity.abtest)
                || StringUtils.isEqual(AppActivity.abtest, "bx5701us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5604us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5622us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5623us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6010us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6005us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6008us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6024us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6027us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732us");
    }


    public static boolean isT3f4Group() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5956t3f4");
    }


    public static boolean isBx5403Group() {
        return StringUtils.isEqual("bx5403", AppActivity.abtest);
    }


    public static boolean isExtraPangleGroup() {
        // Both alternatives need abtest and the rewarded base abtest to be "bx5701other". They
        // differ only in which of two rewarded extra values is accepted, so either extra is
        // enough.
        return ((StringUtils.isEqual(AppActivity.abtest, "bx5701other") && StringUtils.isEqual(ExtraBusinessHelperByBase.rvBaseAbtest, "bx5701other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "rv_extra_t3f4_pangle_bx5934other")) || ((StringUtils.isEqual(AppActivity.abtest, "bx5701other") && StringUtils.isEqual(ExtraBusinessHelperByBase.rvBaseAbtest, "bx5701other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "rv_extra_t3f4_bx5934other"));
    }


    /**
     * Lists every group that isCoreAbGroup lists, plus the two BiddingPriceReporter checks and the
     * bx6132/bx6133 groups. So this is true whenever isCoreAbGroup is. A group added to only one
     * of the two lists makes them disagree for that group.
     */
    public static boolean isExtendedAbGroup() {
        // The BiddingPriceReporter checks run only when the three helper checks and "bx5505" have
        // all failed, because || stops at the first true term.
        return isFeature5314Enabled()
                || isFeature5315Enabled()
                || isBx5423Group()
                || StringUtils.isEqual("bx5505", AppActivity.abtest)
                || BiddingPriceReporter.isExtra6429Any()
                || BiddingPriceReporter.isExtra6430Any()
                || StringUtils.isEqual(AppActivity.abtest, "bx5701us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5604us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5622us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5623us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6010us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6005us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6008us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6024us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6027us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732us");
    }


    public static boolean isBannerExtraGroup() {
        // Each alternative needs three matches: the main abtest, the banner base abtest naming
        // that same group, and one specific banner extra value. "bx6101other" is accepted with
        // either the "ca" or the "other" extra. Any other pairing of base and extra returns false.
        return ((StringUtils.isEqual(AppActivity.abtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123us")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6027eu") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123eu")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6101jkc") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101jkc")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123jkc")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123ca")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6027other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123lowecpm")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123other"));
    }


    public static boolean isLargeAbGroup() {
        // Each name is compared whole, so a combined group such as "bx3910_bx4606" needs its own
        // entry even though "bx3910" is listed. A few entries need a second condition:
        // "bx4806other" and "bx4903us" count only while KatAdALMaxAdapter.isAllowed() is true, and
        // "bx5424" and "bx5425" only while VSPUtils.extraAbEnabled is set. The bx4807 to bx4810
        // families go through their own helper methods instead of a single literal.
        return StringUtils.isEqual(AppActivity.abtest, "bx3009") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3103") ||
                StringUtils.isEqual(AppActivity.abtest, "bx320010") ||
                StringUtils.isEqual(AppActivity.abtest, "bx320011") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4111") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4109") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3606") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3608") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3608_20240820") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3808") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3610") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3807") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3810") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4102") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4104") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4107") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4403") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4404") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4407") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4408") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4409") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4410") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4411") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4413") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4414") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4415us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4415jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4415other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4416") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4417") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4418") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4419") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4603us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4603other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4605us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4605other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4609us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4609other") ||
                matchesBx4807(AppActivity.abtest) ||
                matchesBx4808(AppActivity.abtest) ||
                matchesBx4809(AppActivity.abtest) ||
                isBx4810Region(AppActivity.abtest) ||
                StringUtils.isEqual(AppActivity.abtest, "bx4612us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4612other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4613us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4613other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4611") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4606") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4606") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4406") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4406") ||
                StringUtils.isEqual(AppActivity.abtest, "bx2963") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4805us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4805other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4806us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4910") ||
                (StringUtils.isEqual(AppActivity.abtest, "bx4806other") && KatAdALMaxAdapter.isAllowed()) ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us") ||
                (StringUtils.isEqual(AppActivity.abtest, "bx4903us") && KatAdALMaxAdapter.isAllowed()) ||
                StringUtils.isEqual(AppActivity.abtest, "bx4904us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx4908") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4907us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4909us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx5025") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5025") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx5025") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5026") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5027") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5028") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5022us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5022other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024us_bx5029") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024other_bx5029") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5102useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5104us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5103us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5103other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5202useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5203useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5205useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5208useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5209useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5206useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5207useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5310useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5311useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5312useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5313useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5314useu") ||
                (StringUtils.isEqual(AppActivity.abtest, "bx5424") && VSPUtils.extraAbEnabled) ||
                (StringUtils.isEqual(AppActivity.abtest, "bx5425") && VSPUtils.extraAbEnabled);
    }


    public static boolean isBx2961Group() {
        return StringUtils.isEqual(AppActivity.abtest, "bx2961");
    }

    /**
     * Devices with 4.0 GB of RAM or less are refused early loading unless the stored preference
     * allows it. The bound is inclusive, so exactly 4.0 GB counts as low memory. With 3.8 GB and
     * the preference off this returns false. With 3.8 GB and the preference on, or with 6 GB, it
     * returns true.
     */
    public static boolean isPreloadAllowed() {
        // The messages are built but never logged.
        if (CheckConfigHelper.ramTotalGb <= 4.0 && !SharedPrefsUtils.isAllowFourGMemoryAddLoad()) {
            new StringBuilder()
                    .append("不允许4g及以下设备进行提前load,memory:")
                    .append(CheckConfigHelper.ramTotalGb);
            // Only the low-memory case without the preference reaches this return; every other
            // device falls through to true.
            return false;
        }
        new StringBuilder().append("允许4g及以下设备进行提前load,memory:")
                .append(CheckConfigHelper.ramTotalGb);
        return true;
    }

    public static boolean isBannerBx6222Group() {
        // As in isBannerExtraGroup, all three values must agree. A user in "bx6101us" with any
        // other banner extra is not in this group.
        return StringUtils.isEqual(AppActivity.abtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6222us");
    }

    /*
     * This class is abstract and holds only static members, so it cannot be created with new. Every
     * check reads the shared AppActivity.abtest string, and nothing here depends on per-object state.
     */

    private static boolean internalFlag;


    /**
     * 是否命中任一实验标记
     */
    public static boolean hasAnyAbTestFlag() {
        // The result is true as soon as one term matches. Java's || stops at the first true term,
        // so the order of the list changes only how many checks run, never the answer. Every term
        // reads AppActivity.abtest again instead of a local copy, so nothing is cached between
        // calls and a new tag string takes effect on the next call. Combined names such as
        // "bx3910_bx4606" or "bx5301useu_5351useu" are passed to containsTag as one tag, exactly
        // as written. The bx5424 and bx5425 terms count only while VSPUtils.verboseLogs is true;
        // when it is false, a string that holds only those two tags makes this method return
        // false. The bx4807, bx4808, bx4809 and bx4810 checks call methods of this class with the
        // same string instead of naming a fixed tag, so whatever those methods accept counts here
        // as a match. A user whose string carries only a tag that is not listed here gets false,
        // so each new experiment tag needs its own term.
        return StringUtils.containsTag(AppActivity.abtest,"bx3108")
                || StringUtils.containsTag(AppActivity.abtest,"bx6723")
                || StringUtils.containsTag(AppActivity.abtest,"bx6702")
                || StringUtils.containsTag(AppActivity.abtest,"bx6722")
                || StringUtils.containsTag(AppActivity.abtest,"bx3608")
                || StringUtils.containsTag(AppActivity.abtest,"bx6604lowecpm")
                || StringUtils.containsTag(AppActivity.abtest,"bx3608_20240820")
                || StringUtils.containsTag(AppActivity.abtest,"bx3807")
                || StringUtils.containsTag(AppActivity.abtest,"bx3808")
                || StringUtils.containsTag(AppActivity.abtest,"bx3810")
                || StringUtils.containsTag(AppActivity.abtest,"bx4109")
                || StringUtils.containsTag(AppActivity.abtest,"bx4111")
                || StringUtils.containsTag(AppActivity.abtest,"bx320011")
                || StringUtils.containsTag(AppActivity.abtest,"bx3802")
                || StringUtils.containsTag(AppActivity.abtest,"bx3803")
                || StringUtils.containsTag(AppActivity.abtest,"bx3610")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910")
                || StringUtils.containsTag(AppActivity.abtest,"bx4102")
                || StringUtils.containsTag(AppActivity.abtest,"bx4104")
                || StringUtils.containsTag(AppActivity.abtest,"bx4107")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110")
                || StringUtils.containsTag(AppActivity.abtest,"bx4403")
                || StringUtils.containsTag(AppActivity.abtest,"bx4404")
                || StringUtils.containsTag(AppActivity.abtest,"bx4405")
                || StringUtils.containsTag(AppActivity.abtest,"bx4405other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4405us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4405eu")
                || StringUtils.containsTag(AppActivity.abtest,"bx4405jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406")
                || StringUtils.containsTag(AppActivity.abtest,"bx4407")
                || StringUtils.containsTag(AppActivity.abtest,"bx4408")
                || StringUtils.containsTag(AppActivity.abtest,"bx4409")
                || StringUtils.containsTag(AppActivity.abtest,"bx4410")
                || StringUtils.containsTag(AppActivity.abtest,"bx4411")
                || StringUtils.containsTag(AppActivity.abtest,"bx4413")
                || StringUtils.containsTag(AppActivity.abtest,"bx4414")
                || StringUtils.containsTag(AppActivity.abtest,"bx4415us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4415jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx4415other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4416")
                || StringUtils.containsTag(AppActivity.abtest,"bx4417")
                || StringUtils.containsTag(AppActivity.abtest,"bx4418")
                || StringUtils.containsTag(AppActivity.abtest,"bx4419")
                || StringUtils.containsTag(AppActivity.abtest,"bx4602")
                || StringUtils.containsTag(AppActivity.abtest,"bx4603us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4603other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4604")
                || StringUtils.containsTag(AppActivity.abtest,"bx4605us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4605other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4609us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4609other")
                || AbTestFlags.matchesBx4807(AppActivity.abtest)
                || AbTestFlags.matchesBx4808(AppActivity.abtest)
                || AbTestFlags.matchesBx4809(AppActivity.abtest)
                || AbTestFlags.isBx4810Region(AppActivity.abtest)
                || StringUtils.containsTag(AppActivity.abtest,"bx4612us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4612other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4613us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4613other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4611")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910_bx4606")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406_bx4606")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110_bx4406")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110_bx4802")
                || StringUtils.containsTag(AppActivity.abtest,"bx3803_bx4406")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910_bx4802")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406_bx4802")
                || StringUtils.containsTag(AppActivity.abtest,"bx3803_bx4802")
                || StringUtils.containsTag(AppActivity.abtest,"bx2963")
                || StringUtils.containsTag(AppActivity.abtest,"bx4804t1")
                || StringUtils.containsTag(AppActivity.abtest,"bx4804other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4805us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4805other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4806us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4806other")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910_bx4906")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910_bx4910")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910_bx5023")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406_bx4906")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406_bx4910")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406_bx5023")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110_bx4906")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110_bx4910")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110_bx5023")
                || StringUtils.containsTag(AppActivity.abtest,"bx3803_bx4906")
                || StringUtils.containsTag(AppActivity.abtest,"bx3803_bx4910")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4903us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4903other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4904us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4904nous")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902us_bx4908")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902other_bx4908")
                || StringUtils.containsTag(AppActivity.abtest,"bx4908other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4907us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4907other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4909us")
                || StringUtils.containsTag(AppActivity.abtest,"bx4909other")
                || StringUtils.containsTag(AppActivity.abtest,"bx4968_bx4966")
                || StringUtils.containsTag(AppActivity.abtest,"bx4966_bx5023")
                || StringUtils.containsTag(AppActivity.abtest,"bx4968_bx4966")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910_bx5025")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406_bx5025")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110_bx5025")
                || StringUtils.containsTag(AppActivity.abtest,"bx4968_bx4966_bx5025")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902us_bx5026")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902other_bx5026")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902us_bx5027")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902other_bx5027")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902us_bx5028")
                || StringUtils.containsTag(AppActivity.abtest,"bx4902other_bx5028")
                || StringUtils.containsTag(AppActivity.abtest,"bx5022us")
                || StringUtils.containsTag(AppActivity.abtest,"bx5022other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5024us")
                || StringUtils.containsTag(AppActivity.abtest,"bx5024other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5024us_bx5029")
                || StringUtils.containsTag(AppActivity.abtest,"bx5024other_bx5029")
                || StringUtils.containsTag(AppActivity.abtest,"bx5102useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5102other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5104us")
                || StringUtils.containsTag(AppActivity.abtest,"bx5103us")
                || StringUtils.containsTag(AppActivity.abtest,"bx5103other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5202useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5202other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5203useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5203other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5204useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5204other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5205useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5205other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5208useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5208other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5209useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5209other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5206useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5206other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5207useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5207other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5310useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5311useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5312useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5313useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5314useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx203201in")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5316other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5316useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5316jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5303other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5303useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5303jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5307other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5307useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5307jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5309other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5309useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5309jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301useu_5351useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301jkc_5351jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301other_5351other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301useu_5352useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301jkc_5352jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301other_5352other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301useu_5353useu")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301jkc_5353jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx5301other_5353other")
                || StringUtils.containsTag(AppActivity.abtest,"bx5403")
                || (StringUtils.containsTag(AppActivity.abtest,"bx5424") && VSPUtils.verboseLogs)
                || (StringUtils.containsTag(AppActivity.abtest,"bx5425") && VSPUtils.verboseLogs)
                || StringUtils.containsTag(AppActivity.abtest,"bx203703")
                || StringUtils.containsTag(AppActivity.abtest,"bx5704")
                || StringUtils.containsTag(AppActivity.abtest,"bx5705")
                || StringUtils.containsTag(AppActivity.abtest,"bx5702") || StringUtils.containsTag(AppActivity.abtest,"bx5703")|| StringUtils.containsTag(AppActivity.abtest,"bx5905t3f4")
                || StringUtils.containsTag(AppActivity.abtest,"bx5954t3f4")
                || StringUtils.containsTag(AppActivity.abtest,"bx5722")
                || StringUtils.containsTag(AppActivity.abtest,"bx5723")
                || StringUtils.containsTag(AppActivity.abtest,"bx5724")
                || StringUtils.containsTag(AppActivity.abtest,"bx5725")
                || StringUtils.containsTag(AppActivity.abtest,"bx6022")
                || StringUtils.containsTag(AppActivity.abtest,"bx6023")
                || StringUtils.containsTag(AppActivity.abtest,"bx6022other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6023other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6105us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6105other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6124us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6124eujkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx6124other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6125us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6125eujkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx6125other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6124lowecpm")
                || StringUtils.containsTag(AppActivity.abtest,"bx6125lowecpm")
                || StringUtils.containsTag(AppActivity.abtest,"bx6133us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6133eu")
                || StringUtils.containsTag(AppActivity.abtest,"bx6133jkc")
                || StringUtils.containsTag(AppActivity.abtest,"bx6133other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6202us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6202other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6203us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6203other")
                || StringUtils.containsTag(AppActivity.abtest,"bx6407")
                || StringUtils.containsTag(AppActivity.abtest,"bx6426")
                || StringUtils.containsTag(AppActivity.abtest,"bx6428us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6428eu")
                || StringUtils.containsTag(AppActivity.abtest,"bx6427us")
                || StringUtils.containsTag(AppActivity.abtest,"bx6427eu")
                ;
    }


    /**
     * 是否含有组合实验
     */
    public static boolean hasCombinedAbTestFlag(){
        // All four of these tags also appear in hasAnyAbTestFlag, so for an unchanged abtest value
        // a true result here means that method is true as well; the reverse does not hold. Only
        // the *_bx4802 combinations are checked. Other combined tags such as bx3910_bx4606 or
        // bx4968_bx4966 make hasAnyAbTestFlag true but leave this method false.
        return  StringUtils.containsTag(AppActivity.abtest,"bx3803_bx4802")
                || StringUtils.containsTag(AppActivity.abtest,"bx4406_bx4802")
                || StringUtils.containsTag(AppActivity.abtest,"bx4110_bx4802")
                || StringUtils.containsTag(AppActivity.abtest,"bx3910_bx4802");
    }

    /*
     * Each check compares the current experiment code against a fixed list by exact string equality,
     * so a combined code such as "bx4406_bx5025" matches only if it is listed itself; "bx4406" being
     * listed does not cover it. AppActivity.abtest is read on every call and nothing is cached, so a
     * change to it takes effect on the next call.
     */

    public static boolean isExtendedTestEnabled() {
        // && binds tighter than ||, so getAbtestEnabled() gates only "bx4903us" and "bx4903other".
        // Because of short-circuiting it is called only when abtest equals one of those two codes.
        // Every other code listed here enables the flag on its own.
        return StringUtils.isEqual(AppActivity.abtest, "bx3910")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406")
                || StringUtils.isEqual(AppActivity.abtest, "bx4110")
                || StringUtils.isEqual(AppActivity.abtest, "bx3803")
                || StringUtils.isEqual(AppActivity.abtest, "bx4806us")
                || StringUtils.isEqual(AppActivity.abtest, "bx4806other")
                || StringUtils.isEqual(AppActivity.abtest, "bx4903us") && getAbtestEnabled()
                || StringUtils.isEqual(AppActivity.abtest, "bx4903other") && getAbtestEnabled()
                || StringUtils.isEqual(AppActivity.abtest, "bx3910_bx5025")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5025")
                || StringUtils.isEqual(AppActivity.abtest, "bx4110_bx5025")
                || StringUtils.isEqual(AppActivity.abtest, "bx5022us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5022other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.isEqual(AppActivity.abtest, "bx5102useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5104us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5103us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5103other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5202useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5203useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5204useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5205useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5208useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5209useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5206useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5207useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5302useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5304useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5306useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5310useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5311useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5305useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5422useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5423useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5523")
                || StringUtils.isEqual(AppActivity.abtest, "bx5524")
                || StringUtils.isEqual(AppActivity.abtest, "bx5308useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5312useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5313useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5314useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5315useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5316useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5303useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5307useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5309useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu_5351useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu_5352useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu_5353useu")
                ;
    }


    public static boolean isBx6223Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx6223us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6223eji")
                || StringUtils.isEqual(AppActivity.abtest, "bx6223other");
    }


    public static boolean isBx5955T3f4Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5955t3f4");
    }


    /**
     * Codes listed here may also appear in other checks, for example "bx5022us" in
     * isExtendedTestEnabled, so one code can switch on several flags at once.
     */
    public static boolean isLowEcpmVariantEnabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5022us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5022other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5104us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6602lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5203useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5203other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5302useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5302other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5304useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5304other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5306useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5306other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5315useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5315other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5403")
                || StringUtils.isEqual(AppActivity.abtest, "bx5405")
                || StringUtils.isEqual(AppActivity.abtest, "bx5424")
                || StringUtils.isEqual(AppActivity.abtest, "bx5425")
                || StringUtils.isEqual(AppActivity.abtest, "bx5529")
                || StringUtils.isEqual(AppActivity.abtest, "bx6026")
                || StringUtils.isEqual(AppActivity.abtest, "bx5936t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx5937t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx6206us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6206other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6202us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6202other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6203us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6203other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6428us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6428eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6427us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6427eu");
    }


    public static boolean isDisabledFlag() {
        return false;
    }


    public static boolean isBx9965Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx9965us")
                || StringUtils.isEqual(AppActivity.abtest, "bx9963us");
    }


    public static boolean isBx5955T3f4Active() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5955t3f4");
    }


    public static boolean isBx4406FamilyEnabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx4406")
                || StringUtils.isEqual(AppActivity.abtest, "bx4409")
                || StringUtils.isEqual(AppActivity.abtest, "bx4410")
                || StringUtils.isEqual(AppActivity.abtest, "bx4411")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4606")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4802")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4906")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4910")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5023")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5025");
    }


    /**
     * This check reads its code from VSPUtils instead of AppActivity.abtest, so it follows that
     * source and not the main experiment code.
     */
    public static boolean isBa87006Enabled() {
        // The code is read once into a local, so both comparisons test the same value.
        String abCode = VSPUtils.getInstance().getAbCodeAValue();
        return StringUtils.isEqual(abCode, "ba87006usother")
                || StringUtils.isEqual(abCode, "ba87006eujkclowecpm");
    }


    /**
     * A row matches only when all three values agree with each other. Example: abtest "bx6221eu",
     * bannerBaseAbtest "bx6221eu" and bannerExtraAbtest "banner_extra_bx6302eu" gives true.
     * Changing only the extra value to "banner_extra_bx6302us" gives false, because values from
     * different rows are never mixed.
     */
    public static boolean isBannerExtraEnabled() {
        // Each row requires abtest and bannerBaseAbtest to hold the same code, and the extra code
        // must end in that row's own suffix. Adding a new variant therefore means adding a
        // complete three-way row.
        return (StringUtils.isEqual(AppActivity.abtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302us"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6221eu") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302eu"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6221jkc") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302jkc"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302lowecpm"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302other"));
    }


    /**
     * Unlike the other checks, the literal is passed first here. Only the code "bx0830" enables
     * this flag.
     */
    public static boolean isBx0830Enabled() {
        return StringUtils.isEqual("bx0830", AppActivity.abtest);
    }

    /*
     * AbTestFlags.java
     *
     * 描述：A/B 测试分组判断标志位与分组组合方法。
     */


    /**
     * 判断 AppActivity.abtest 是否命中下列任一分组
     */
    public static boolean isInAbTestGroupA() {
        // Matching is by substring, not equality, so a short token also matches every longer value
        // that contains it. "bx5401" alone already matches "bx5401_5502" and "bx5401_5525", and
        // "bx5301other" matches "bx5301other_5351other". Taking a group out therefore means
        // removing every shorter token it contains, not just its own entry.
        return StringUtils.contains(AppActivity.abtest, "bx5204useu") || StringUtils.contains(AppActivity.abtest, "bx5204other")
                || StringUtils.contains(AppActivity.abtest, "bx5301other")
                || StringUtils.contains(AppActivity.abtest, "bx5301useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5316other")
                || StringUtils.contains(AppActivity.abtest, "bx5316useu")
                || StringUtils.contains(AppActivity.abtest, "bx5316jkc") || StringUtils.contains(AppActivity.abtest, "bx5303other")
                || StringUtils.contains(AppActivity.abtest, "bx5303useu") || StringUtils.contains(AppActivity.abtest, "bx5303jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5307other") || StringUtils.contains(AppActivity.abtest, "bx5307useu")
                || StringUtils.contains(AppActivity.abtest, "bx5307jkc") || StringUtils.contains(AppActivity.abtest, "bx5309other")
                || StringUtils.contains(AppActivity.abtest, "bx5309useu") || StringUtils.contains(AppActivity.abtest, "bx5309jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5401") || StringUtils.contains(AppActivity.abtest, "bx5505")
                || (StringUtils.contains(AppActivity.abtest, "bx5424") && !VSPUtils.verboseLogs)
                || StringUtils.contains(AppActivity.abtest, "bx5301useu_5351useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5351jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5351other")
                || StringUtils.contains(AppActivity.abtest, "bx5301useu_5352useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5352jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5352other")
                || StringUtils.contains(AppActivity.abtest, "bx5301useu_5353useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5353jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5353other")
                || StringUtils.contains(AppActivity.abtest, "bx5408")
                || StringUtils.contains(AppActivity.abtest, "bx5402")
                || StringUtils.contains(AppActivity.abtest, "bx5501jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5401_5502")
                || StringUtils.contains(AppActivity.abtest, "bx5401_5525")
                || StringUtils.contains(AppActivity.abtest, "bx5502jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5525jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5506useu")
                || StringUtils.contains(AppActivity.abtest, "bx5506jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5508")
                || StringUtils.contains(AppActivity.abtest, "bx5522useu")
                || StringUtils.contains(AppActivity.abtest, "bx5522jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5526")
                || StringUtils.contains(AppActivity.abtest, "bx5527")
                || StringUtils.contains(AppActivity.abtest, "bx5528")
                || StringUtils.contains(AppActivity.abtest, "bx5701us")
                || StringUtils.contains(AppActivity.abtest, "bx5701eu")
                || StringUtils.contains(AppActivity.abtest, "bx5701jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5602us")
                || StringUtils.contains(AppActivity.abtest, "bx5602eu")
                || StringUtils.contains(AppActivity.abtest, "bx5602jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5603us")
                || StringUtils.contains(AppActivity.abtest, "bx5603eu")
                || StringUtils.contains(AppActivity.abtest, "bx5603jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5604us")
                || StringUtils.contains(AppActivity.abtest, "bx5604eu")
                || StringUtils.contains(AppActivity.abtest, "bx5604jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5622us")
                || StringUtils.contains(AppActivity.abtest, "bx5622eu")
                || StringUtils.contains(AppActivity.abtest, "bx5622jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5623us")
                || StringUtils.contains(AppActivity.abtest, "bx5623eu")
                || StringUtils.contains(AppActivity.abtest, "bx5623jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6010us")
                || StringUtils.contains(AppActivity.abtest, "bx6010eu")
                || StringUtils.contains(AppActivity.abtest, "bx6010jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6002uejkc")
                || StringUtils.contains(AppActivity.abtest, "bx6003uejkc")
                || StringUtils.contains(AppActivity.abtest, "bx6005us")
                || StringUtils.contains(AppActivity.abtest, "bx6005eu")
                || StringUtils.contains(AppActivity.abtest, "bx6005jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6008us")
                || StringUtils.contains(AppActivity.abtest, "bx6008eu")
                || StringUtils.contains(AppActivity.abtest, "bx6008jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6004us")
                || StringUtils.contains(AppActivity.abtest, "bx6004eu")
                || StringUtils.contains(AppActivity.abtest, "bx6004jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6024us")
                || StringUtils.contains(AppActivity.abtest, "bx6024eu")
                || StringUtils.contains(AppActivity.abtest, "bx6024jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6022")
                || StringUtils.contains(AppActivity.abtest, "bx6023")
                || StringUtils.contains(AppActivity.abtest, "bx6027us")
                || StringUtils.contains(AppActivity.abtest, "bx6027eu")
                || StringUtils.contains(AppActivity.abtest, "bx6027jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6101us")
                || StringUtils.contains(AppActivity.abtest, "bx9965us")
                || StringUtils.contains(AppActivity.abtest, "bx9963us")
                || StringUtils.contains(AppActivity.abtest, "bx6105us")
                || StringUtils.contains(AppActivity.abtest, "bx6105other")
                || StringUtils.contains(AppActivity.abtest, "bx6124us")
                || StringUtils.contains(AppActivity.abtest, "bx6124eujkc")
                || StringUtils.contains(AppActivity.abtest, "bx6125us")
                || StringUtils.contains(AppActivity.abtest, "bx6125eujkc")
                || StringUtils.contains(AppActivity.abtest, "bx6132us")
                || StringUtils.contains(AppActivity.abtest, "bx6132eu")
                || StringUtils.contains(AppActivity.abtest, "bx6132jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6133us")
                || StringUtils.contains(AppActivity.abtest, "bx6133eu")
                || StringUtils.contains(AppActivity.abtest, "bx6133jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5951t3f3")
                || StringUtils.contains(AppActivity.abtest, "bx5981mx")
                || StringUtils.contains(AppActivity.abtest, "bx5951br")
                || StringUtils.contains(AppActivity.abtest, "bx5981br")
                || StringUtils.contains(AppActivity.abtest, "bx5952t3f3")
                || StringUtils.contains(AppActivity.abtest, "bx5952br")
                || StringUtils.contains(AppActivity.abtest, "bx5953in")
                || StringUtils.contains(AppActivity.abtest, "bx5953mx")
                || StringUtils.contains(AppActivity.abtest, "bx5953id")
                || StringUtils.contains(AppActivity.abtest, "bx5953br")
                || StringUtils.contains(AppActivity.abtest, "bx5961id")
                || StringUtils.contains(AppActivity.abtest, "bx5981id")
                || StringUtils.contains(AppActivity.abtest, "bx6221eu");
    }


    /** 是否命中 ba87016usother 或 ba87016eujkclowecpm 分组 */
    public static boolean isBa87016Group() {
        // This check reads the A code from the VSPUtils instance, not AppActivity.abtest. A user
        // can be in this group while matching no bx token, and the reverse.
        String abCodeAValue = VSPUtils.getInstance().getAbCodeAValue();
        // Both tokens are matched as substrings. A code such as "ba87016usother_x" still counts.
        return StringUtils.contains(abCodeAValue, "ba87016usother")
                || StringUtils.contains(abCodeAValue, "ba87016eujkclowecpm");
    }


    /**
     * Extended group. It is true when AppActivity.abtest matches any listed token or any of the
     * three helper checks below. The value is evaluated fresh on each call with no caching.
     */
    public static boolean isExtendedAbTestGroup() {
        // The groups overlap with the narrower checks in this class. "bx4407" also makes
        // isBx4406Group true. "bx4109" and every "bx4415" variant also make isBx4109Group true.
        // Callers testing several of these methods in turn get true from more than one for the
        // same user.
        return StringUtils.contains(AppActivity.abtest, "bx4102")
                || StringUtils.contains(AppActivity.abtest, "bx4104")
                || StringUtils.contains(AppActivity.abtest, "bx4107")
                || StringUtils.contains(AppActivity.abtest, "bx4109")
                || StringUtils.contains(AppActivity.abtest, "bx4110") || StringUtils.contains(AppActivity.abtest, "bx4111")
                || StringUtils.contains("bx3003", AppActivity.abtest) || StringUtils.contains("bx3104", AppActivity.abtest)
                || StringUtils.contains("bx3110", AppActivity.abtest) || StringUtils.contains("bx3211", AppActivity.abtest)
                || StringUtils.contains("bx3204", AppActivity.abtest) || StringUtils.contains("bx320002", AppActivity.abtest)
                || StringUtils.contains("bx320011", AppActivity.abtest)
                || StringUtils.contains(AppActivity.abtest, "bx3603")
                || StringUtils.contains(AppActivity.abtest, "bx3604")
                || StringUtils.contains(AppActivity.abtest, "bx3605")
                || StringUtils.contains(AppActivity.abtest, "bx3606")
                || StringUtils.contains(AppActivity.abtest, "bx3610")
                || StringUtils.contains(AppActivity.abtest, "bx3803")
                || StringUtils.contains(AppActivity.abtest, "bx3806") || StringUtils.contains(AppActivity.abtest, "bx3807")
                || StringUtils.contains(AppActivity.abtest, "bx4405")
                || StringUtils.contains(AppActivity.abtest, "bx4405other")
                || StringUtils.contains(AppActivity.abtest, "bx4407")
                || StringUtils.contains(AppActivity.abtest, "bx4413")
                || StringUtils.contains(AppActivity.abtest, "bx4415us")
                || StringUtils.contains(AppActivity.abtest, "bx4415jkc")
                || StringUtils.contains(AppActivity.abtest, "bx4415other")
                || StringUtils.contains(AppActivity.abtest, "bx4416")
                || StringUtils.contains(AppActivity.abtest, "bx4417") || StringUtils.contains(AppActivity.abtest, "bx4414")
                || StringUtils.contains(AppActivity.abtest, "bx4418") || StringUtils.contains(AppActivity.abtest, "bx4419")
                || StringUtils.contains(AppActivity.abtest, "bx4605us")
                || StringUtils.contains(AppActivity.abtest, "bx4605other")
                || StringUtils.contains(AppActivity.abtest, "bx4609us")
                || StringUtils.contains(AppActivity.abtest, "bx4609other") || matchesBx4807(AppActivity.abtest)
                || matchesBx4808(AppActivity.abtest) || isBx4810Region(AppActivity.abtest)
                || StringUtils.contains(AppActivity.abtest, "bx4612us")
                || StringUtils.contains(AppActivity.abtest, "bx4612other")
                || StringUtils.contains(AppActivity.abtest, "bx4613us")
                || StringUtils.contains(AppActivity.abtest, "bx4613other")
                || StringUtils.contains(AppActivity.abtest, "bx4611")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4406")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4802")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4802")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4406")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4906")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4906")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx4909us")
                || StringUtils.contains(AppActivity.abtest, "bx4909other")
                || StringUtils.contains(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5208useu")
                || StringUtils.contains(AppActivity.abtest, "bx5209useu")
                || StringUtils.contains(AppActivity.abtest, "bx5209other")
                || StringUtils.contains(AppActivity.abtest, "bx5314useu")
                || StringUtils.contains(AppActivity.abtest, "bx5314other")
                || StringUtils.contains(AppActivity.abtest, "bx5315useu")
                || StringUtils.contains(AppActivity.abtest, "bx5315other")
                || StringUtils.contains(AppActivity.abtest, "bx5423useu")
                || StringUtils.contains(AppActivity.abtest, "bx5423other");
    }


    /**
     * 判断是否属于 banner 额外广告组：abtest、bannerBaseAbtest 与 bannerExtraAbtest 需同时命中对应分组
     */
    public static boolean isBannerExtraGroup2() {
        // 条件1：bx6101us + bannerBaseAbtest 存在bx6101us + 额外广告 bannerExtraAbtest 存在banner_extra_bx6305us
        return (StringUtils.contains(AppActivity.abtest, "bx6101us")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305us"))
                // 条件2 bx6221eu 和 bannerExtraAbtest 存在banner_extra_bx6305eu
                || (StringUtils.contains(AppActivity.abtest, "bx6221eu")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305eu"))
                // 条件3 bx6221jkc 和 bannerExtraAbtest 存在 banner_extra_bx6305jkc
                || (StringUtils.contains(AppActivity.abtest, "bx6221jkc")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305jkc"))
                // 条件4 bx6221lowecpm 和 bannerExtraAbtest 存在 banner_extra_bx6305lowecpm
                || (StringUtils.contains(AppActivity.abtest, "bx6221lowecpm")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305lowecpm"))
                // 条件5 bx6101other 和 bannerExtraAbtest 存在 banner_extra_bx6305other
                || (StringUtils.contains(AppActivity.abtest, "bx6101other")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305other"))
                ;
    }


    /**
     * bx4406 分组
     */
    public static boolean isBx4406Group() {
        // "bx4406" is matched as a substring, so on its own it already covers every "bx4406_..."
        // composite listed after it. Dropping a composite entry does not change the result while
        // "bx4406" stays.
        return StringUtils.contains(AppActivity.abtest, "bx4406") || StringUtils.contains(AppActivity.abtest, "bx4407")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4606")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4802")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4906")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx5023")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx5025");
    }


    /**
     * bx4109 分组
     */
    public static boolean isBx4109Group() {
        // Every token here is also listed in isExtendedAbTestGroup. Any user in this group is
        // therefore also in the extended group, but not the other way round.
        return StringUtils.contains(AppActivity.abtest, "bx4109")
                || StringUtils.contains(AppActivity.abtest, "bx4415us")
                || StringUtils.contains(AppActivity.abtest, "bx4415jkc")
                || StringUtils.contains(AppActivity.abtest, "bx4415other");
    }

    /*
     * All checks are static and read the shared experiment fields on every call. Results follow any
     * later reassignment of those fields, and nothing is cached.
     */


    public static boolean isBannerExtra6323Enabled() {
        // For bx6101other, either banner_extra_bx6323ca or banner_extra_bx6323other turns this on.
        // Every other group accepts exactly one extra value. In each group all three fields must
        // match: the experiment key, the banner base key (always the same value as the key) and
        // the banner extra key. A match on abtest alone is not enough.
        return (
                (StringUtils.equals(AppActivity.abtest, "bx6101us") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6323us"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221eu") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6323eu"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221jkc") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6323jkc"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6101other") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6323ca"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221lowecpm") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6323lowecpm"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6101other") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")
                        && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6323other"))
        );
    }


    public static boolean isBx6132Or6133Enabled2() {
        // Only the four listed suffixes (us, eu, jkc, other) match for each of 6132 and 6133. A
        // new region key has to be added here.
        return StringUtils.equals(AppActivity.abtest, "bx6132us") || StringUtils.equals(AppActivity.abtest, "bx6132eu") || StringUtils.equals(AppActivity.abtest, "bx6132jkc") || StringUtils.equals(AppActivity.abtest, "bx6132other")
                || StringUtils.equals(AppActivity.abtest, "bx6133us") || StringUtils.equals(AppActivity.abtest, "bx6133eu") || StringUtils.equals(AppActivity.abtest, "bx6133jkc") || StringUtils.equals(AppActivity.abtest, "bx6133other");
    }


    public static boolean isExtendedTestEnabled2() {
        // Matching is exact, not by prefix. Combined keys such as bx4110_bx5023 are separate
        // experiment values, so listing bx4110 does not cover them. Each combination has to be
        // added as its own entry.
        return StringUtils.equals(AppActivity.abtest, "bx320011")
                || StringUtils.equals(AppActivity.abtest, "bx4111")
                || StringUtils.equals(AppActivity.abtest, "bx4110")
                || StringUtils.equals(AppActivity.abtest, "bx4109") || StringUtils.equals(AppActivity.abtest, "bx4107")
                || StringUtils.equals(AppActivity.abtest, "bx4104") || StringUtils.equals(AppActivity.abtest, "bx3603")
                || StringUtils.equals(AppActivity.abtest, "bx3604") || StringUtils.equals(AppActivity.abtest, "bx3605")
                || StringUtils.equals(AppActivity.abtest, "bx3606") || StringUtils.equals(AppActivity.abtest, "bx3610")
                || StringUtils.equals(AppActivity.abtest, "bx3803") || StringUtils.equals(AppActivity.abtest, "bx3806")
                || StringUtils.equals(AppActivity.abtest, "bx4405") || StringUtils.equals(AppActivity.abtest, "bx4405other")
                || StringUtils.equals(AppActivity.abtest, "bx4409") || StringUtils.equals(AppActivity.abtest, "bx4414")
                || StringUtils.equals(AppActivity.abtest, "bx4415us") || StringUtils.equals(AppActivity.abtest, "bx4415jkc")
                || StringUtils.equals(AppActivity.abtest, "bx4415other") || StringUtils.equals(AppActivity.abtest, "bx4418")
                || StringUtils.equals(AppActivity.abtest, "bx4419") || StringUtils.equals(AppActivity.abtest, "bx4611")
                || StringUtils.equals(AppActivity.abtest, "bx4110_bx4406") || StringUtils.equals(AppActivity.abtest, "bx4110_bx4802")
                || StringUtils.equals(AppActivity.abtest, "bx3803_bx4406") || StringUtils.equals(AppActivity.abtest, "bx3803_bx4802")
                || StringUtils.equals(AppActivity.abtest, "bx2963") || StringUtils.equals(AppActivity.abtest, "bx4110_bx4906")
                || StringUtils.equals(AppActivity.abtest, "bx4110_bx4910") || StringUtils.equals(AppActivity.abtest, "bx4110_bx5023")
                || StringUtils.equals(AppActivity.abtest, "bx3803_bx4906") || StringUtils.equals(AppActivity.abtest, "bx3803_bx4910")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966") || StringUtils.equals(AppActivity.abtest, "bx4966_bx5023")
                || StringUtils.equals(AppActivity.abtest, "bx4110_bx5025") || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966_bx5025");
    }


    public static boolean isBx53xxOtherEnabled() {
        // This also matches bx5406other, bx5407other and the unsuffixed bx5503 and bx5504, not
        // only the bx53xx other keys.
        return StringUtils.equals(AppActivity.abtest, "bx5310other")
                || StringUtils.equals(AppActivity.abtest, "bx5311other")
                || StringUtils.equals(AppActivity.abtest, "bx5312other")
                || StringUtils.equals(AppActivity.abtest, "bx5313other")
                || StringUtils.equals(AppActivity.abtest, "bx5314other")
                || StringUtils.equals(AppActivity.abtest, "bx5406other")
                || StringUtils.equals(AppActivity.abtest, "bx5407other")
                || StringUtils.equals(AppActivity.abtest, "bx5503")
                || StringUtils.equals(AppActivity.abtest, "bx5504");
    }


    public static boolean isBannerExtra6324Enabled() {
        // Unlike the 6323 check, the bx6101other group here accepts only banner_extra_bx6324other.
        // It has no ca variant, so the two checks can disagree for the same base group.
        return (
                (StringUtils.equals(AppActivity.abtest, "bx6101us") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6324us"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221eu") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6324eu"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221jkc") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6324jkc"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221lowecpm") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6324lowecpm"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6101other") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")
                        && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6324other"))
        );
    }


    public static boolean isRewardAdTestEnabled(WAdConfig.AdType adType) {
        // Every branch also requires adType to be rewardAd. Any other ad type returns false
        // whatever the experiment key. The constant sits on the left of equals, so a null adType
        // yields false and does not throw.
        return (StringUtils.equals(AppActivity.abtest, "bx5505") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5701us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5604us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5622us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5623us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6010us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6005us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6008us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6024us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6027us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6101us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5732us") && WAdConfig.AdType.rewardAd.equals(adType));
    }

    /*
     * Holds one fixed list of A/B test flags for the check below. The class has no state and is
     * declared abstract, so it cannot be created with new. Callers use the static method directly.
     */


    // True when the current A/B test value matches none of the flags below.
    public static boolean isOutsideAbTestGroups() {
        // Each term tests AppActivity.abtest against one literal, and || stops at the first term
        // that returns true. The result is therefore false as soon as any entry matches, and true
        // only after every entry has been checked without a match. The order of the entries
        // changes how many containsFlag calls run, not the result. Some entries begin with another
        // entry's text, such as "bx3608" and "bx3608_20240820", "bx3910" and "bx3910_bx4606", or
        // "bx6006" and "bx6006other". Whether the longer entry adds anything depends on how
        // containsFlag compares values, so keep both unless that is known. Adding a flag here
        // moves users in that group out of the "outside" set, and removing one puts them back in.
        // What happens when abtest is null or empty is decided entirely by containsFlag, because
        // the ! and || here only combine its boolean results.
        return !(StringUtils.containsFlag(AppActivity.abtest, "bx3005") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6723") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6725") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6702") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6722") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6606lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6605lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6602lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6604lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6608lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6507") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6425") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6601") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3105") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3808") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3608") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3608_20240820") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3910") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4102") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4405us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4405eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4405jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4408") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4413") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4415us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4416") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4417") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3910_bx4606") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3910_bx4802") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3910_bx4906") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3910_bx4910") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3910_bx5023") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4903us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4903other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4904us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4904nous") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902us_bx4908") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902other_bx4908") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4908other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4907us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4907other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4909us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4909other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx3910_bx5025") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902us_bx5026") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902other_bx5026") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902us_bx5027") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902other_bx5027") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902us_bx5028") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx4902other_bx5028") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5102useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5102other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5103us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5103other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5208useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5208other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5202useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5202other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5203other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5204useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5204other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5205useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5205other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5209useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5209other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5206useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5206other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5207useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5207other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5310useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5310other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5311useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5311other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5406other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5407other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5312useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5312other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5313useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5313other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5314useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5314other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx203201in") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5302useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5302other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5304useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5304other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5315useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5315other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5305useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5305other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5422useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5422other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5423useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5423other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5523") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5524") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5308useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5308other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5306useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5306other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5316other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5316useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5316jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5303other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5303useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5303jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5307other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5307useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5307jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5309other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5309useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5309jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5401") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5401_5502") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5401_5525") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5505") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5424") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5425") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5351useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5351jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5351other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5352useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5352jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5352other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5353useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5353jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5353other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5403") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5408") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5402") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5405") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5426") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5501jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5501other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5502jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5525jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5502other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5525other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5503") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5504") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5506useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5506jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5506other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5508") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5522useu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5522jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5522other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5529") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5526") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5527") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5528") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx203703") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5701us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5701eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5701jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5701other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5704") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5705") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5702") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5703") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5602us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5602eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5602jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5602other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5603us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5603eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5603jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5603other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5604us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5604eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5604jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5604other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5903t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5622us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5622eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5622jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5622other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5623us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5623eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5623jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5623other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6001other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5722") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5723") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5724") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5725") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6010us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6010eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6010jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6010other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6002uejkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6003uejkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6002other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6003other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6005us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6005eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6005jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6005other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6008us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6008eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6008jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6008other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6004us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6004eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6004jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6004other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6006") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6006other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6007") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6007other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6009net") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6024us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6024eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6024jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6024other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6025") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6026") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6022") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6023") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6022other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6023other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6027us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6027eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6027jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6027other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6101us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9965us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9963us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6101other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6306ru") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6101jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6102us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6102other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6105us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6105other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6128other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6124us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6124eujkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6124other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6125us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6125eujkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6125other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6124lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6125lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6132us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6132eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6132jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6132other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6133us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6133eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6133jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6133other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5933t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5935t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5936t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5937t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5951t3f3") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5981mx") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5951br") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5981br") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5954t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5955t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6221eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6221jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6401jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6221lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6306phmxbr") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6206us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6206other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6202us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6202other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6203us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6203other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6204lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6205lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6223us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6223eji") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6223other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5952t3f3") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5952br") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5953in") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5953mx") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5953id") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5953br") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5956t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6405") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6505") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5957t3f4") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6406") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9959other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9959lowecpm_thirteen") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9959jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9959us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9958uscaau") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9958eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9958jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9958other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5961in") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5981in") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5961id") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5981id") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5961br") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5981brnotwifi") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5732us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5732eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5732jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5732lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx5732other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6407") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6426") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6402us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6402jkc") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6402t8fh") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6402other") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6428us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6428eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6427us") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6427eu") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6502") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6503") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6522") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6523") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx9958lowecpm") ||
                StringUtils.containsFlag(AppActivity.abtest, "bx6705")
        );
    }

    /*
     * Holds static members only. Being abstract, it cannot be created with new. Nearly every check
     * reads AppActivity.abtest at call time, and no result is cached, so a new abtest value takes
     * effect on the next call.
     */


    public static boolean isSpecialAbTest() {
        // True if any one condition holds. The checks run left to right and stop at the first true
        // one, so the AdBannerSwitches calls run only when the earlier checks are false.
        return (StringUtils.matches(AppActivity.abtest,"bx203703") || isBx5701Enabled() || AdBannerSwitches.isAllowAd87012Us() || AdBannerSwitches.isAllowAd116014() || AdBannerSwitches.isAllowAd116015());
    }



    /**
     * Reads the abtest value kept in shared preferences, not the live AppActivity.abtest. The two
     * can differ, and this method can answer differently from the ones that use the live value.
     */
    public static boolean isLocalAbTestMatch(){
        String abtestMultiLocal = SharedPrefsUtils.getAbtestMultiLocal();
        StringBuilder builder = new StringBuilder();
        builder.append("abtestMultiLocal:");
        builder.append(abtestMultiLocal);
        // Only the two "in" values of the local abtest count here.
        return StringUtils.matches(abtestMultiLocal,"bx203201in")||StringUtils.matches(abtestMultiLocal,"bx203202in");
    }




    /**
     * Takes the value to test as an argument instead of reading AppActivity.abtest. A caller can
     * check a stored or incoming value the same way.
     */
    public static boolean isBx5701Group(String abtest) {
        return (StringUtils.matches(abtest,"bx5701us") ||
                StringUtils.matches(abtest,"bx5701eu")||
                StringUtils.matches(abtest,"bx5701jkc") ||
                StringUtils.matches(abtest,"bx5701other"));
    }


    public static boolean isBx5316Group () {
        // Three regional values count here: other, useu and jkc. Any other bx5316 suffix is
        // outside the group.
        return StringUtils.matches(AppActivity.abtest, "bx5316other") || StringUtils.matches(AppActivity.abtest, "bx5316useu") || StringUtils.matches(AppActivity.abtest, "bx5316jkc");
    }






    public static boolean hasExtraBx5737Group() {
        // All three values must carry the same suffix for a branch to hold. For example, abtest
        // "bx5732us" with base "bx5732us" and extra "is_extra_bx5737eu" fails every branch. A new
        // region needs a full triple added here.
        return (StringUtils.matches(AppActivity.abtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737us")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737eu")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737jkc")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737lowecpm")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737other"));
    }


    public static boolean hasExtraBx5738Group() {
        // Same three-way shape as hasExtraBx5737Group, but against the "is_extra_bx5738" values.
        // Add a region to both methods together, or a region will exist in one and not the other.
        return (StringUtils.matches(AppActivity.abtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738us")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738eu")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738jkc")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738lowecpm")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738other"));
    }


    public static boolean isBx9958LowEcpmGroup() {
        // Only the single lowecpm value of bx9958 counts here.
        return StringUtils.matches(AppActivity.abtest, "bx9958lowecpm");
    }


    public static boolean isBx4111Group() {
        // Only the exact value "bx4111" is tested here. Variants with a suffix are separate
        // values.
        return StringUtils.matches(AppActivity.abtest, "bx4111");
    }


    public static boolean isSecondaryAbTestGroup() {

        // One long OR chain over the live AppActivity.abtest. It stops at the first match, so the
        // order of the entries does not change the result. It can change whether
        // VSPUtils.verboseLogs is read.
        return StringUtils.matches(AppActivity.abtest, "bx3910_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx6602lowecpm") ||
                StringUtils.matches(AppActivity.abtest, "bx6608lowecpm") ||
                StringUtils.matches(AppActivity.abtest, "bx6507") ||
                StringUtils.matches(AppActivity.abtest, "bx6425") ||
                StringUtils.matches(AppActivity.abtest, "bx6601") ||
                StringUtils.matches(AppActivity.abtest, "bx6306phmxbr") ||
                StringUtils.matches(AppActivity.abtest, "bx4406_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx4110_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx5204useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5204other") ||
                StringUtils.matches(AppActivity.abtest, "bx4966_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx5302useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5302other") ||
                StringUtils.matches(AppActivity.abtest, "bx5304useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5304other") ||
                StringUtils.matches(AppActivity.abtest, "bx5315useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5315other") ||
                StringUtils.matches(AppActivity.abtest, "bx5305useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5305other") ||
                StringUtils.matches(AppActivity.abtest, "bx5422useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5422other") ||
                StringUtils.matches(AppActivity.abtest, "bx5423useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5423other") ||
                StringUtils.matches(AppActivity.abtest, "bx5523") ||
                StringUtils.matches(AppActivity.abtest, "bx5524") ||
                StringUtils.matches(AppActivity.abtest, "bx5308useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5308other") ||
                StringUtils.matches(AppActivity.abtest, "bx5306useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5306other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5303other") ||
                StringUtils.matches(AppActivity.abtest, "bx5303useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5303jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5307other") ||
                StringUtils.matches(AppActivity.abtest, "bx5307useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5307jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5309other") ||
                StringUtils.matches(AppActivity.abtest, "bx5309useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5309jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5401") ||
                StringUtils.matches(AppActivity.abtest, "bx5401_5502") ||
                StringUtils.matches(AppActivity.abtest, "bx5401_5525") ||
                StringUtils.matches(AppActivity.abtest, "bx5505") ||

                (StringUtils.matches(AppActivity.abtest, "bx5424") && !VSPUtils.verboseLogs) ||
                (StringUtils.matches(AppActivity.abtest, "bx5425") && !VSPUtils.verboseLogs) ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu_5351useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc_5351jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other_5351other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu_5352useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc_5352jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other_5352other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu_5353useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc_5353jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other_5353other") ||
                StringUtils.matches(AppActivity.abtest, "bx5408") ||
                StringUtils.matches(AppActivity.abtest, "bx5402") ||
                StringUtils.matches(AppActivity.abtest, "bx5405") ||
                StringUtils.matches(AppActivity.abtest, "bx5426") ||
                StringUtils.matches(AppActivity.abtest, "bx5501jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5502jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5525jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5506useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5506jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5508") ||
                StringUtils.matches(AppActivity.abtest, "bx5522useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5522jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5529") ||
                StringUtils.matches(AppActivity.abtest, "bx5526") ||
                StringUtils.matches(AppActivity.abtest, "bx5527") ||
                StringUtils.matches(AppActivity.abtest, "bx5528") ||
                StringUtils.matches(AppActivity.abtest, "bx5701us") ||
                StringUtils.matches(AppActivity.abtest, "bx5701eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5701jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5602us") ||
                StringUtils.matches(AppActivity.abtest,"bx5602eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5602jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5603us") ||
                StringUtils.matches(AppActivity.abtest,"bx5603eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5603jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5604us") ||
                StringUtils.matches(AppActivity.abtest,"bx5604eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5604jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5622us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5622eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5622jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5623us") ||
                StringUtils.matches(AppActivity.abtest,"bx5623eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5623jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6010us") ||
                StringUtils.matches(AppActivity.abtest,"bx6010eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6010jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6002uejkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6003uejkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6005us") ||
                StringUtils.matches(AppActivity.abtest, "bx6005eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6005jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6008us") ||
                StringUtils.matches(AppActivity.abtest, "bx6008eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6008jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6004us") ||
                StringUtils.matches(AppActivity.abtest, "bx6004eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6004jkc")||
                StringUtils.matches(AppActivity.abtest,"bx6006")||
                StringUtils.matches(AppActivity.abtest,"bx6006other")||
                StringUtils.matches(AppActivity.abtest,"bx6007")||
                StringUtils.matches(AppActivity.abtest,"bx6007other")||
                StringUtils.matches(AppActivity.abtest,"bx6009net")||
                StringUtils.matches(AppActivity.abtest, "bx6024us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6024eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6024jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6025") ||
                StringUtils.matches(AppActivity.abtest, "bx6026") ||
                StringUtils.matches(AppActivity.abtest, "bx6027us") ||
                StringUtils.matches(AppActivity.abtest, "bx6027eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6027jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6101other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6306ru") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6101jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6102us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6102other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6124other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6125other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6132us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6132eu") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6132jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5935t3f4") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5951t3f3") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5981mx") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5952t3f3") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5953in") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5953mx") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5953id") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5961id") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5981id") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6221eu") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6221jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6401jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6221lowecpm") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6206us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6206other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6204lowecpm") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6205lowecpm") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6223us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6223eji") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6223other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402t8fh") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402other");
    }


    /**
     * Separate from isSecondaryAbTestGroup. None of the values tested here appear in that list, so
     * a value matched here is not matched there.
     */
    public static boolean isPrimaryAbTestGroup() {

        // "bx4903us" and "bx4903other" count only while KatAdALMaxAdapter.isAllowed() returns
        // false. If that flag flips at runtime, the same abtest value can move out of this group.
        return StringUtils.matches(AppActivity.abtest, "bx4804other") ||
                StringUtils.matches(AppActivity.abtest, "bx6405") ||
                StringUtils.matches(AppActivity.abtest, "bx6505") ||
                (StringUtils.matches(AppActivity.abtest, "bx4903us") && !KatAdALMaxAdapter.isAllowed()) ||
                (StringUtils.matches(AppActivity.abtest, "bx4903other") && !KatAdALMaxAdapter.isAllowed()) ||
                StringUtils.matches(AppActivity.abtest, "bx5956t3f4") ||
                StringUtils.matches(AppActivity.abtest, "bx5961in") ||
                StringUtils.matches(AppActivity.abtest, "bx5981in");
    }


    public static boolean isV5AbTestGroup() {
        // The eligibility rules for each of the three values are left to AdUnitGate. This method
        // only passes on the current AppActivity.abtest and ORs the three answers together.
        return AdUnitGate.isBx6603Eligible(AppActivity.abtest) || AdUnitGate.isBx6609Eligible(AppActivity.abtest) || AdUnitGate.isBx6610Eligible(AppActivity.abtest);
    }

    /*
     * Holds a single static check on AppActivity.abtest and no state of its own. Being abstract, the
     * class cannot be instantiated directly, so callers use AbTestFlags.hasAnyAbTestVariant() without
     * creating an object. Any new test variant that should count as "has a variant" has to be added as
     * a term in the chain below; nothing else in this class lists them.
     */

    /** 是否有abtest变种 */
    public static boolean hasAnyAbTestVariant() {
        return StringUtils.matches(AppActivity.abtest, "bx4403")
                || StringUtils.matches(AppActivity.abtest, "bx6306phmxbr")
                || StringUtils.matches(AppActivity.abtest, "bx4404")
                || StringUtils.matches(AppActivity.abtest, "bx4602")
                || StringUtils.matches(AppActivity.abtest, "bx4603us")
                || StringUtils.matches(AppActivity.abtest, "bx4603other")
                || StringUtils.matches(AppActivity.abtest, "bx4604")
                || StringUtils.matches(AppActivity.abtest, "bx4605us")
                || StringUtils.matches(AppActivity.abtest, "bx4605other")
                || StringUtils.matches(AppActivity.abtest, "bx4609us")
                || StringUtils.matches(AppActivity.abtest, "bx4609other")
                || StringUtils.matches(AppActivity.abtest, "bx4612us")
                || StringUtils.matches(AppActivity.abtest, "bx4612other")
                || StringUtils.matches(AppActivity.abtest, "bx4613us")
                || StringUtils.matches(AppActivity.abtest, "bx4613other")
                || StringUtils.matches(AppActivity.abtest, "bx4809us")
                || StringUtils.matches(AppActivity.abtest, "bx4809other")
                || StringUtils.matches(AppActivity.abtest, "bx4804t1")
                || StringUtils.matches(AppActivity.abtest, "bx4804other")
                || StringUtils.matches(AppActivity.abtest, "bx4805us")
                || StringUtils.matches(AppActivity.abtest, "bx4805other")
                || StringUtils.matches(AppActivity.abtest, "bx4806us")
                || StringUtils.matches(AppActivity.abtest, "bx4806other")
                || StringUtils.matches(AppActivity.abtest, "bx4902us")
                || StringUtils.matches(AppActivity.abtest, "bx4902other")
                || StringUtils.matches(AppActivity.abtest, "bx4903us")
                || StringUtils.matches(AppActivity.abtest, "bx4903other")
                || StringUtils.matches(AppActivity.abtest, "bx4904us")
                || StringUtils.matches(AppActivity.abtest, "bx4904nous")
                || StringUtils.matches(AppActivity.abtest, "bx4902us_bx4908")
                || StringUtils.matches(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.matches(AppActivity.abtest, "bx4908other")
                || StringUtils.matches(AppActivity.abtest, "bx4907us")
                || StringUtils.matches(AppActivity.abtest, "bx4907other")
                || StringUtils.matches(AppActivity.abtest, "bx4968_bx4966")
                || StringUtils.matches(AppActivity.abtest, "bx4968_bx4966_bx5025")
                || StringUtils.matches(AppActivity.abtest, "bx4902us_bx5026")
                || StringUtils.matches(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.matches(AppActivity.abtest, "bx4902us_bx5027")
                || StringUtils.matches(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.matches(AppActivity.abtest, "bx4902us_bx5028")
                || StringUtils.matches(AppActivity.abtest, "bx4902other_bx5028")
                || StringUtils.matches(AppActivity.abtest, "bx5024us")
                || StringUtils.matches(AppActivity.abtest, "bx5024other")
                || StringUtils.matches(AppActivity.abtest, "bx5206useu")
                || StringUtils.matches(AppActivity.abtest, "bx5206other")
                || StringUtils.matches(AppActivity.abtest, "bx5207useu")
                || StringUtils.matches(AppActivity.abtest, "bx5207other")
                || StringUtils.matches(AppActivity.abtest, "bx5304useu")
                || StringUtils.matches(AppActivity.abtest, "bx5304other")
                || StringUtils.matches(AppActivity.abtest, "bx5306useu")
                || StringUtils.matches(AppActivity.abtest, "bx5306other")
                || StringUtils.matches(AppActivity.abtest, "bx5315useu")
                || StringUtils.matches(AppActivity.abtest, "bx5315other")
                || StringUtils.matches(AppActivity.abtest, "bx5310useu")
                || StringUtils.matches(AppActivity.abtest, "bx5310other")
                || StringUtils.matches(AppActivity.abtest, "bx5311useu")
                || StringUtils.matches(AppActivity.abtest, "bx5311other")
                || StringUtils.matches(AppActivity.abtest, "bx5406other")
                || StringUtils.matches(AppActivity.abtest, "bx5407other")
                || StringUtils.matches(AppActivity.abtest, "bx5305useu")
                || StringUtils.matches(AppActivity.abtest, "bx5305other")
                || StringUtils.matches(AppActivity.abtest, "bx5422useu")
                || StringUtils.matches(AppActivity.abtest, "bx5422other")
                || StringUtils.matches(AppActivity.abtest, "bx5423useu")
                || StringUtils.matches(AppActivity.abtest, "bx5423other")
                || StringUtils.matches(AppActivity.abtest, "bx5523")
                || StringUtils.matches(AppActivity.abtest, "bx5524")
                || StringUtils.matches(AppActivity.abtest, "bx5308useu")
                || StringUtils.matches(AppActivity.abtest, "bx5308other")
                || StringUtils.matches(AppActivity.abtest, "bx5312useu")
                || StringUtils.matches(AppActivity.abtest, "bx5312other")
                || StringUtils.matches(AppActivity.abtest, "bx5313useu")
                || StringUtils.matches(AppActivity.abtest, "bx5313other")
                || StringUtils.matches(AppActivity.abtest, "bx5314useu")
                || StringUtils.matches(AppActivity.abtest, "bx5314other")
                || StringUtils.matches(AppActivity.abtest, "bx5301other")
                || StringUtils.matches(AppActivity.abtest, "bx5316other")
                || StringUtils.matches(AppActivity.abtest, "bx5303other")
                || StringUtils.matches(AppActivity.abtest, "bx5307other")
                || StringUtils.matches(AppActivity.abtest, "bx5309other")
                || StringUtils.matches(AppActivity.abtest, "bx5401")
                || StringUtils.matches(AppActivity.abtest, "bx5401_5502")
                || StringUtils.matches(AppActivity.abtest, "bx5401_5525")
                || StringUtils.matches(AppActivity.abtest, "bx5505")
                || StringUtils.matches(AppActivity.abtest, "bx5424")
                || StringUtils.matches(AppActivity.abtest, "bx5425") && !VSPUtils.verboseLogs
                || StringUtils.matches(AppActivity.abtest, "bx5301other_5351other")
                || StringUtils.matches(AppActivity.abtest, "bx5301other_5352other")
                || StringUtils.matches(AppActivity.abtest, "bx5301other_5353other")
                || StringUtils.matches(AppActivity.abtest, "bx5403")
                || StringUtils.matches(AppActivity.abtest, "bx5408")
                || StringUtils.matches(AppActivity.abtest, "bx5402")
                || StringUtils.matches(AppActivity.abtest, "bx5405")
                || StringUtils.matches(AppActivity.abtest, "bx5426")
                || StringUtils.matches(AppActivity.abtest, "bx5501jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5501other")
                || StringUtils.matches(AppActivity.abtest, "bx5502jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5525jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5502other")
                || StringUtils.matches(AppActivity.abtest, "bx5525other")
                || StringUtils.matches(AppActivity.abtest, "bx5503")
                || StringUtils.matches(AppActivity.abtest, "bx5504")
                || StringUtils.matches(AppActivity.abtest, "bx5506useu")
                || StringUtils.matches(AppActivity.abtest, "bx5506jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5506other")
                || StringUtils.matches(AppActivity.abtest, "bx5508")
                || StringUtils.matches(AppActivity.abtest, "bx5522useu")
                || StringUtils.matches(AppActivity.abtest, "bx5522jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5522other")
                || StringUtils.matches(AppActivity.abtest, "bx5526")
                || StringUtils.matches(AppActivity.abtest, "bx5527")
                || StringUtils.matches(AppActivity.abtest, "bx5528")
                || StringUtils.matches(AppActivity.abtest, "bx5701us")
                || StringUtils.matches(AppActivity.abtest, "bx5701eu")
                || StringUtils.matches(AppActivity.abtest, "bx5701jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5701other")
                || StringUtils.matches(AppActivity.abtest, "bx5602us")
                || StringUtils.matches(AppActivity.abtest, "bx5602eu")
                || StringUtils.matches(AppActivity.abtest, "bx5602jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5602other")
                || StringUtils.matches(AppActivity.abtest, "bx5603us")
                || StringUtils.matches(AppActivity.abtest, "bx5603eu")
                || StringUtils.matches(AppActivity.abtest, "bx5603jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5603other")
                || StringUtils.matches(AppActivity.abtest, "bx5604us")
                || StringUtils.matches(AppActivity.abtest, "bx5604eu")
                || StringUtils.matches(AppActivity.abtest, "bx5604jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5604other")
                || StringUtils.matches(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.matches(AppActivity.abtest, "bx5622us")
                || StringUtils.matches(AppActivity.abtest, "bx5622eu")
                || StringUtils.matches(AppActivity.abtest, "bx5622jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5622other")
                || StringUtils.matches(AppActivity.abtest, "bx5623us")
                || StringUtils.matches(AppActivity.abtest, "bx5623eu")
                || StringUtils.matches(AppActivity.abtest, "bx5623jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5623other")
                || StringUtils.matches(AppActivity.abtest, "bx6001other")
                || StringUtils.matches(AppActivity.abtest, "bx6010us")
                || StringUtils.matches(AppActivity.abtest, "bx6010eu")
                || StringUtils.matches(AppActivity.abtest, "bx6010jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6010other")
                || StringUtils.matches(AppActivity.abtest, "bx6002uejkc")
                || StringUtils.matches(AppActivity.abtest, "bx6003uejkc")
                || StringUtils.matches(AppActivity.abtest, "bx6002other")
                || StringUtils.matches(AppActivity.abtest, "bx6003other")
                || StringUtils.matches(AppActivity.abtest, "bx6005us")
                || StringUtils.matches(AppActivity.abtest, "bx6005eu")
                || StringUtils.matches(AppActivity.abtest, "bx6005jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6005other")
                || StringUtils.matches(AppActivity.abtest, "bx6008us")
                || StringUtils.matches(AppActivity.abtest, "bx6008eu")
                || StringUtils.matches(AppActivity.abtest, "bx6008jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6008other")
                || StringUtils.matches(AppActivity.abtest, "bx6004us")
                || StringUtils.matches(AppActivity.abtest, "bx6004eu")
                || StringUtils.matches(AppActivity.abtest, "bx6004jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6004other")
                || StringUtils.matches(AppActivity.abtest, "bx6006")
                || StringUtils.matches(AppActivity.abtest, "bx6006other")
                || StringUtils.matches(AppActivity.abtest, "bx6007")
                || StringUtils.matches(AppActivity.abtest, "bx6007other")
                || StringUtils.matches(AppActivity.abtest, "bx6009net")
                || StringUtils.matches(AppActivity.abtest, "bx6024us")
                || StringUtils.matches(AppActivity.abtest, "bx6024eu")
                || StringUtils.matches(AppActivity.abtest, "bx6024jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6024other")
                || StringUtils.matches(AppActivity.abtest, "bx6022")
                || StringUtils.matches(AppActivity.abtest, "bx6023")
                || StringUtils.matches(AppActivity.abtest, "bx6022other")
                || StringUtils.matches(AppActivity.abtest, "bx6023other")

                || StringUtils.matches(AppActivity.abtest, "bx6027us")
                || StringUtils.matches(AppActivity.abtest, "bx6027eu")
                || StringUtils.matches(AppActivity.abtest, "bx6027jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6027other")
                || StringUtils.matches(AppActivity.abtest, "bx6101other")
                || StringUtils.matches(AppActivity.abtest, "bx6306ru")
                || StringUtils.matches(AppActivity.abtest, "bx6101jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6105us")
                || StringUtils.matches(AppActivity.abtest, "bx6105other")
                || StringUtils.matches(AppActivity.abtest, "bx6128other")
                || StringUtils.matches(AppActivity.abtest, "bx6124us")
                || StringUtils.matches(AppActivity.abtest, "bx6124eujkc")
                || StringUtils.matches(AppActivity.abtest, "bx6124other")
                || StringUtils.matches(AppActivity.abtest, "bx6125us")
                || StringUtils.matches(AppActivity.abtest, "bx6125eujkc")
                || StringUtils.matches(AppActivity.abtest, "bx6125other")
                || StringUtils.matches(AppActivity.abtest, "bx6124lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx6125lowecpm")

                || StringUtils.matches(AppActivity.abtest, "bx6132us")
                || StringUtils.matches(AppActivity.abtest, "bx6132eu")
                || StringUtils.matches(AppActivity.abtest, "bx6132jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6132other")
                || StringUtils.matches(AppActivity.abtest, "bx6133us")
                || StringUtils.matches(AppActivity.abtest, "bx6133eu")
                || StringUtils.matches(AppActivity.abtest, "bx6133jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6133other")
                || StringUtils.matches(AppActivity.abtest, "bx5933t3f4")
                || StringUtils.matches(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.matches(AppActivity.abtest, "bx5951t3f3")
                || StringUtils.matches(AppActivity.abtest, "bx5981mx")
                || StringUtils.matches(AppActivity.abtest, "bx5951br")
                || StringUtils.matches(AppActivity.abtest, "bx5981br")
                || StringUtils.matches(AppActivity.abtest, "bx5952t3f3")
                || StringUtils.matches(AppActivity.abtest, "bx5952br")
                || StringUtils.matches(AppActivity.abtest, "bx5953in")
                || StringUtils.matches(AppActivity.abtest, "bx5953mx")
                || StringUtils.matches(AppActivity.abtest, "bx5953id")
                || StringUtils.matches(AppActivity.abtest, "bx5953br")
                || StringUtils.matches(AppActivity.abtest, "bx5961id")
                || StringUtils.matches(AppActivity.abtest, "bx5981id")
                || StringUtils.matches(AppActivity.abtest, "bx5961br")
                || StringUtils.matches(AppActivity.abtest, "bx5981brnotwifi")

                || StringUtils.matches(AppActivity.abtest, "bx6221eu")
                || StringUtils.matches(AppActivity.abtest, "bx6221jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6401jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6221lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx6204lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx6205lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx5732eu")
                || StringUtils.matches(AppActivity.abtest, "bx5732jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5732lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx5732other")

                || StringUtils.matches(AppActivity.abtest, "bx6427us")
                || StringUtils.matches(AppActivity.abtest, "bx6427eu")

                || StringUtils.matches(AppActivity.abtest, "bx9959other")
                || StringUtils.matches(AppActivity.abtest, "bx9959lowecpm_thirteen")
                || StringUtils.matches(AppActivity.abtest, "bx9959jkc")
                || StringUtils.matches(AppActivity.abtest, "bx9959us")
                || StringUtils.matches(AppActivity.abtest, "bx6406")
                || StringUtils.matches(AppActivity.abtest, "bx9958uscaau")
                || StringUtils.matches(AppActivity.abtest, "bx9958eu")
                || StringUtils.matches(AppActivity.abtest, "bx9958jkc");
    }

    /*
     * All checks read the static group fields at each call, so a result follows any later reassignment
     * of those fields.
     */


    public static boolean isBx5701Enabled() {
        // Group names are only compared once globalEnabled is true; without it every bx5701 group
        // reports false.
        return VSPUtils.globalEnabled
                && (StringUtils.isEqual(AppActivity.abtest, "bx5701us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5701eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5701jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5701other"));
    }



    public static boolean isBx5732Enabled() {
        // All three fields must name the same region, e.g. "bx5732eu" with "is_extra_bx5739eu"; a
        // mix such as "bx5732eu" with "is_extra_bx5739us" yields false.
        return (StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739us")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739eu")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739jkc")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739lowecpm")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739other")
        );
    }


    /**
     * Checks only the given name against the five bx5732 groups, not the banner or extra fields
     * that isBx5732Enabled also requires.
     */
    public static boolean isBx5732Variant(String variant) {
        return (StringUtils.isEqual(variant, "bx5732us")
                || StringUtils.isEqual(variant, "bx5732eu")
                || StringUtils.isEqual(variant, "bx5732jkc")
                || StringUtils.isEqual(variant, "bx5732lowecpm")
                || StringUtils.isEqual(variant, "bx5732other"));
    }



    public static boolean isBrTestEnabled() {
        return (StringUtils.isEqual(AppActivity.abtest, "bx5936t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx5937t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx5951br")
                || StringUtils.isEqual(AppActivity.abtest, "bx5981br")
                || StringUtils.isEqual(AppActivity.abtest, "bx5952br")
                || StringUtils.isEqual(AppActivity.abtest, "bx5953br"));
    }


    public static boolean isBx6407Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx6407")
                || StringUtils.isEqual(AppActivity.abtest, "bx6426");
    }

    /*
     * Holds only static state and static checks. Being abstract, it cannot be instantiated directly,
     * so callers use the class members and never an instance.
     */


    /**
     * Returns true when AppActivity.abtest matches at least one of the listed experiment flags,
     * and false only after every check has failed. Nothing is cached: each call reads
     * AppActivity.abtest again and re-runs the checks, so a later change to that field is
     * reflected on the next call. A caller that checks this often pays for the full chain of
     * roughly three hundred comparisons whenever there is no match. That is also the common case
     * for users outside every experiment.
     */
    public static boolean isAnyVariantOn() {
        return StringUtils.matchesFlag(AppActivity.abtest, "bx3910")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6723")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6725")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6702")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6722")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6606lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6605lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6602lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6604lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6608lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6507")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6425")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6601")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4403")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4404")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4405us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4405eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4405jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4408")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4413")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4415us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4416")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4417")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4602")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4603us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4603other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4604")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4605us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4605other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4609us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4609other")
                || matchesBx4807(AppActivity.abtest)
                || matchesBx4808(AppActivity.abtest)
                || matchesBx4809(AppActivity.abtest)
                || isBx4810Region(AppActivity.abtest)
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4612us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4612other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4613us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4613other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx3910_bx4606")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx3910_bx4802")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4804t1")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4804other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4805us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4805other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4806us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4806other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx3910_bx4906")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx3910_bx4910")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx3910_bx5023")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4903us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4903other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4904us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4904nous")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902us_bx4908")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4908other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx3910_bx5025")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4907us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4907other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4909us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4909other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902us_bx5026")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902us_bx5027")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902us_bx5028")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx4902other_bx5028")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5022us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5022other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5024us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5024other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5102useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5102other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5104us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5103us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5103other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5202useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5202other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5203useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5203other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5204useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5204other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5205useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5205other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5206useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5206other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5207useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5207other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5310useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5310other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5311useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5311other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5406other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5407other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5312useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5312other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5313useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5313other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5314useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5314other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5208useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5208other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5209useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5209other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx203201in")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5302useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5302other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5304useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5304other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5315useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5315other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5305useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5305other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5422useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5422other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5423useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5423other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5523")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5524")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5308useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5308other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5306useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5306other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5316other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5316useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5316jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5303other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5303useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5303jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5307other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5307useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5307jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5309other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5309useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5309jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5401")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5401_5502")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5401_5525")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5505")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5424")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5425")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301useu_5351useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301jkc_5351jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301other_5351other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301useu_5352useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301jkc_5352jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301other_5352other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301useu_5353useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301jkc_5353jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5301other_5353other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5403")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5408")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5402")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5405")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5426")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5501jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5501other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5502jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5525jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5502other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5525other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5503")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5504")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5506useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5506jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5506other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5508")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5522useu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5522jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5522other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5529")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5526")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5527")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5528")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx203703")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5701us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5701eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5701jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5701other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5704")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5705")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5702")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5703")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5602us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5602eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5602jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5602other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5603us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5603eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5603jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5603other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5604us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5604eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5604jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5604other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5905t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5622us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5622eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5622jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5622other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5623us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5623eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5623jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5623other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6001other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5722")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5723")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5724")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5725")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6010us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6010eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6010jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6010other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6002uejkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6003uejkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6002other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6003other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6005us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6005eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6005jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6005other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6008us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6008eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6008jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6008other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6004us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6004eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6004jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6004other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6006")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6006other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6007")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6007other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6009net")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6024us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6024eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6024jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6024other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6025")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6026")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6022")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6023")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6022other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6023other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6027us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6027eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6027jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6027other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6101us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9965us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9963us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6101other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6306ru")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6101jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6102us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6102other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6105us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6105other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6128other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6124us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6124eujkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6124other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6125us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6125eujkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6125other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6124lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6125lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6132us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6132eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6132jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6132other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6133us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6133eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6133jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6133other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5933t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5936t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5937t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5951t3f3")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5981mx")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5951br")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5981br")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5954t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5955t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6221eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6221jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6401jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6221lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6306phmxbr")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6206us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6206other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6202us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6202other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6203us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6203other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6204lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6205lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6223us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6223eji")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6223other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5952t3f3")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5952br")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5953in")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5953mx")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5953id")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5953br")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5956t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6405")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6505")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5957t3f4")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6406")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9959other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9959lowecpm_thirteen")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9959jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9959us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9958uscaau")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9958eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9958jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9958other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5961in")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5981in")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5961id")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5981id")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5961br")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5981brnotwifi")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5732us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5732eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5732jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5732lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx5732other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6407")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6426")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6402us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6402jkc")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6402t8fh")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6402other")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6428us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6428eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6427us")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6427eu")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6502")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6503")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6522")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6523")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx9958lowecpm")
                || StringUtils.matchesFlag(AppActivity.abtest, "bx6705")
                ;
    }


  public static boolean isBannerExtraBx6303Enabled() {
    // Each || branch is a triple that must match in full, with the same regional suffix in all
    // three values. For example, abtest "bx6221eu" with bannerExtraAbtest "banner_extra_bx6303us"
    // matches no branch and returns false.
    return StringUtils.isEqual(AppActivity.abtest, "bx6101us") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6303us")
        || StringUtils.isEqual(AppActivity.abtest, "bx6221eu") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6303eu")
        || StringUtils.isEqual(AppActivity.abtest, "bx6221jkc") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6303jkc")
        || StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest,
            "bx6221lowecpm") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6303lowecpm")
        || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6303other");
  }


  /**
   * True as soon as any one listed group or switch is active. Evaluation stops at the first true
   * result, so later checks are not called.
   */
  public static boolean isAnyLegacyFeatureEnabled() {
    return isLargeAbGroup()
        || isBx3507GroupEnabled()
        || isBx3607Enabled()
        || isBx4602Or4604Enabled()
        || isBx4804OrAdDebugEnabled()
        || isPrimaryAbTestGroup()
        || isBx4806OtherEnabled()
        || RemoteSwitchReader.isLoadMoreTwoInter()
        || RemoteSwitchReader.isLoadTwoInterAtSameTime()
        || isBx4902GroupExtendedEnabled()
        || isSecondaryAbTestGroup()
        || isBx5316Group()
        || hasAnyBx5700SeriesVariant()
        || isBx6128Enabled()
        || isBrTestEnabled()
        || isBx5957Enabled()
        || isBx5955T3f4Enabled()
        || isBx6705Abtest()
        || isLegacyAbTestActive()
        || isBx6522Enabled()
        || isBx6505Enabled()
        || isBx6523Enabled()
        || isBx6606LowEcpm()
        || isLegacyAbTestExtended();
  }



  public static boolean isBx6128Enabled() {
    return StringUtils.isEqual(AppActivity.abtest, "bx6128other");
  }


  public static boolean isBx203InVariant(String abtest) {
    return StringUtils.isEqual(abtest, "bx203201in") ||
        StringUtils.isEqual(abtest, "bx203202in");
  }



  /**
   * bx4968 ab实验 - 插屏广告
   *
   * @return true 时关闭自动重试
   */
  public static boolean disableAutoRetry(WAdConfig adConfig) {
    // Stays false unless both the group and the interstitial type match. If adConfig is null and
    // the group matches, the field access throws; the exception is caught and reported, and false
    // is returned.
    boolean disableAutoRetry = false;
    try {
      if (
          (StringUtils.isEqual(
              AppActivity.abtest, "bx4968_bx4966")
              || StringUtils.isEqual(
              AppActivity.abtest, "bx4968_bx4966_bx5025"))
              && WAdConfig.AdType.interstitialAd.equals(
              adConfig.adType
          )
      ) disableAutoRetry = true;
    } catch (Exception e) {
      // The reported location names differ from this class and method, so reports are grouped
      // under those names.
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/ConfigModel", "disableAutoRetryByBx4968_Bx4966");
    }

    return disableAutoRetry;
  }



  public static boolean isBannerExtraBx6304Enabled() {
    return StringUtils.isEqual(AppActivity.abtest, "bx6101us") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6304us")
        || StringUtils.isEqual(AppActivity.abtest, "bx6221eu") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6304eu")
        || StringUtils.isEqual(AppActivity.abtest, "bx6221jkc") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6304jkc")
        || StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest,
            "bx6221lowecpm") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6304lowecpm")
        || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6304other");
  }


  /**
   * Same short-circuit rule as the legacy aggregate. isBx5957Enabled appears in both aggregates,
   * so that group counts as both legacy and new.
   */
  public static boolean isAnyNewFeatureEnabled() {
    return hasAnyAbTestFlag()
        || RemoteSwitchReader.isLoadMoreTwoReward()
        || isBx3507Group()
        || isRegionAbtestEnabled()
        || isBx53xxOtherEnabled()
        || isBx6128OtherEnabled()
        || isBx5936Group()
        || isBx5956OrBx6405Enabled()
        || isBx5957Enabled()
        || isNewAbTestActive()
        || isBx5955T3f4Active()
        || isNewAbTestGroupEnabled()
        || isBx6405Enabled()
        || isBx6505Group()
        || isNewAbTestVariantEnabled()
        || isBx6505Active()
        || isNewAbTestExtended();

  }



  /**
   * 开启「bx6405」实验包
   */
  public static boolean isBx6405Enabled() {
    // The bx9958other group also counts as enabled here.
    return StringUtils.isEqual(AppActivity.abtest, "bx6405") ||
        StringUtils.isEqual(AppActivity.abtest, "bx9958other");
  }



  public static boolean isV5VariantEnabled() {
    // Matches if the current group passes either of the two AdUnitGate checks.
    return AdUnitGate.isBx6502Eligible(AppActivity.abtest)
        || AdUnitGate.isBx6503Eligible(AppActivity.abtest);
  }



  /**
   * 判断是否为服务端下发的第 3 个插屏广告位（bidding）
   */
  private static boolean isInterstitialBiddingAdUnit(String adunitId) {
    // Compares only the third entry (index 2) of the server interstitial list. Returns false when
    // dynamic ad units are off, when either id is empty, or when an exception is thrown.
    try {
      if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
        String biddingAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
        if (!TextUtils.isEmpty(biddingAdunitId) && !TextUtils.isEmpty(adunitId)) {
          return biddingAdunitId.equals(adunitId);
        }
      }
    } catch (Exception e) {
      // Any failure is reported, then treated as "not the bidding unit".
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/ConfigModel", "getInterstitialBiddingAdunitId");
    }
    return false;
  }


  public static boolean isBannerExtraBx6306Enabled() {
    // Same five regional triples as the bx6303 and bx6304 checks. Only the argument order of
    // isEqual differs.
    return StringUtils.isEqual("bx6101us", AppActivity.abtest) &&
        StringUtils.isEqual("bx6101us",
            ExtraBusinessHelperByBase.bannerBaseAbtest) &&
        StringUtils.isEqual("banner_extra_bx6306us",
            ExtraBusinessHelperByBase.bannerExtraAbtest)
        || StringUtils.isEqual("bx6221eu", AppActivity.abtest) &&
        StringUtils.isEqual("bx6221eu",
            ExtraBusinessHelperByBase.bannerBaseAbtest) &&
        StringUtils.isEqual("banner_extra_bx6306eu",
            ExtraBusinessHelperByBase.bannerExtraAbtest)
        || StringUtils.isEqual("bx6221jkc", AppActivity.abtest) &&
        StringUtils.isEqual("bx6221jkc",
            ExtraBusinessHelperByBase.bannerBaseAbtest) &&
        StringUtils.isEqual("banner_extra_bx6306jkc",
            ExtraBusinessHelperByBase.bannerExtraAbtest)
        || StringUtils.isEqual("bx6221lowecpm", AppActivity.abtest) &&
        StringUtils.isEqual("bx6221lowecpm",
            ExtraBusinessHelperByBase.bannerBaseAbtest) &&
        StringUtils.isEqual("banner_extra_bx6306lowecpm",
            ExtraBusinessHelperByBase.bannerExtraAbtest)
        || StringUtils.isEqual("bx6101other", AppActivity.abtest) &&
        StringUtils.isEqual("bx6101other",
            ExtraBusinessHelperByBase.bannerBaseAbtest) &&
        StringUtils.isEqual("banner_extra_bx6306other",
            ExtraBusinessHelperByBase.bannerExtraAbtest);
  }


  public static boolean isBx5700SeriesActive() {
    // Membership in one of the eight bx57xx groups is not enough. The check also returns false
    // whenever the cut helper allows setting a floor price.
    return (StringUtils.isEqual(AppActivity.abtest, "bx5702")
        || StringUtils.isEqual(AppActivity.abtest, "bx5703")
        || StringUtils.isEqual(AppActivity.abtest, "bx5704")
        || StringUtils.isEqual(AppActivity.abtest, "bx5705")
        || StringUtils.isEqual(AppActivity.abtest, "bx5722")
        || StringUtils.isEqual(AppActivity.abtest, "bx5723")
        || StringUtils.isEqual(AppActivity.abtest, "bx5724")
        || StringUtils.isEqual(AppActivity.abtest, "bx5725"))
        && !BusinessCutHelper.getInstance().isAllowSetFloorPriceByCut();
  }


  public static boolean isBx204106Enabled() {
    return StringUtils.isEqual(AppActivity.abtest, "bx204106");
  }


  public static boolean isBx3202Enabled() {
    // Two group names map to the same result.
    return StringUtils.isEqual("bx3202", AppActivity.abtest) ||
        StringUtils.isEqual("bx320002", AppActivity.abtest);
  }




  /**
   * Returns a name only for interstitial or reward configs. A null config, any other ad type, or
   * an unmatched group gives "".
   */
  public static String getMaxAdUnitName(WAdConfig adConfig) {
    if (adConfig != null && adConfig.adType == WAdConfig.AdType.interstitialAd) {
      // Interstitial units are matched by position in the server's comma-separated list. Index 0
      // gives the "-1" names and index 1 gives the "-2" names.
      String mAdUnitId1 = KatAdALMaxAdapter.
          getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
      String mAdUnitId2 = KatAdALMaxAdapter.
          getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
      // Once slot 0 matches, slot 1 is not checked. A matching unit whose group is not one of the
      // three "other" groups falls through to "".
      if (StringUtils.isEqual(mAdUnitId1, adConfig.adUnitId)) {
        if (StringUtils.isEqual(AppActivity.abtest,
            "bx6004other"))
          return "block-gp-max-57-v5-1";
        if (StringUtils.isEqual(AppActivity.abtest,
            "bx5602other"))
          return "block-gp-max-57-v3-1";
        if (StringUtils.isEqual(AppActivity.abtest,
            "bx5603other"))
          return "block-gp-max-57-v4-1";
      } else if (StringUtils.isEqual(mAdUnitId2, adConfig.adUnitId)) {
        if (StringUtils.isEqual(AppActivity.abtest,
            "bx6004other"))
          return "block-gp-max-57-v5-2";
        if (StringUtils.isEqual(AppActivity.abtest,
            "bx5602other"))
          return "block-gp-max-57-v3-2";
        if (StringUtils.isEqual(AppActivity.abtest,
            "bx5603other"))
          return "block-gp-max-57-v4-2";
      }
    } else if (adConfig != null && adConfig.adType == WAdConfig.AdType.rewardAd) {
      // Reward ads cover all four regional variants of each group, but only ever return the "-1"
      // name.
      if (StringUtils.isEqual(AppActivity.abtest,
          "bx6004us")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx6004eu")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx6004jkc")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx6004other"))
        return "block-gp-max-57-v5-1";
      if (StringUtils.isEqual(AppActivity.abtest,
          "bx5602us")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx5602eu")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx5602jkc")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx5602other"))
        return "block-gp-max-57-v3-1";
      if (StringUtils.isEqual(AppActivity.abtest,
          "bx5603us")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx5603eu")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx5603jkc")
          || StringUtils.isEqual(AppActivity.abtest,
          "bx5603other"))
        return "block-gp-max-57-v4-1";
    }
    return "";
  }


  /**
   * Same triples as the other banner-extra checks, but the top-level group comes from the argument
   * instead of AppActivity.abtest. Only the two banner fields are read from shared state.
   */
  public static boolean isBannerExtraBx6322Enabled(String abtest) {
    return StringUtils.isEqual(abtest, "bx6101us") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6322us")
        || StringUtils.isEqual(abtest, "bx6221eu") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6322eu")
        || StringUtils.isEqual(abtest, "bx6221jkc") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6322jkc")
        || StringUtils.isEqual(abtest, "bx6221lowecpm") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest,
            "bx6221lowecpm") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6322lowecpm")
        || StringUtils.isEqual(abtest, "bx6101other") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
        StringUtils.isEqual(
            ExtraBusinessHelperByBase.bannerExtraAbtest,
            "banner_extra_bx6322other");
  }


  /**
   * bx3000系列实验，其中只有 bx320002 受 adFlag 限制
   */
  public static boolean isBx3000SeriesEnabled() {
    // Because && binds tighter than ||, the adFlag check applies only to the bx320002 comparison;
    // the other five names return true regardless of adFlag. Wrapping the whole chain in
    // parentheses would make adFlag gate every group.
    return StringUtils.isEqual("bx3002", AppActivity.abtest) ||
        StringUtils.isEqual("bx3003", AppActivity.abtest) ||
        StringUtils.isEqual("bx3104", AppActivity.abtest) ||
        StringUtils.isEqual("bx3204", AppActivity.abtest) ||
        StringUtils.isEqual("bx3202", AppActivity.abtest) ||
        StringUtils.isEqual("bx320002", AppActivity.abtest)
            && !AbTestFlags.adFlag;
  }

    /*
     * Static checks that turn the A/B group names held in AppActivity.abtest and in the banner group
     * fields of ExtraBusinessHelperByBase into feature switches. Every check reads those fields at
     * call time and caches nothing, so a later change to a group name changes the next answer.
     */

    private static boolean abtestEnabled;


    /**
     * True when AppActivity.abtest matches any listed group name. Evaluation stops at the first
     * hit, so the order of the names does not change the result. Adding a group means adding one
     * more matches term here. bx5424 and bx5425 count only while VSPUtils.verboseLogs is false.
     * Turning verbose logging on drops those two groups from this check, while every other name
     * still passes.
     */
    public static boolean isRegionAbtestEnabled() {
        return StringUtils.matches(AppActivity.abtest, "bx5302useu") || StringUtils.matches(AppActivity.abtest, "bx6602lowecpm") || StringUtils.matches(AppActivity.abtest, "bx6608lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx6507") || StringUtils.matches(AppActivity.abtest, "bx6425") || StringUtils.matches(AppActivity.abtest, "bx6601")
                || StringUtils.matches(AppActivity.abtest, "bx6306phmxbr") || StringUtils.matches(AppActivity.abtest, "bx5302other") || StringUtils.matches(AppActivity.abtest, "bx5304useu")
                || StringUtils.matches(AppActivity.abtest, "bx5304other") || StringUtils.matches(AppActivity.abtest, "bx5315useu") || StringUtils.matches(AppActivity.abtest, "bx5315other")
                || StringUtils.matches(AppActivity.abtest, "bx5305useu") || StringUtils.matches(AppActivity.abtest, "bx5305other") || StringUtils.matches(AppActivity.abtest, "bx5422useu")
                || StringUtils.matches(AppActivity.abtest, "bx5422other") || StringUtils.matches(AppActivity.abtest, "bx5423useu") || StringUtils.matches(AppActivity.abtest, "bx5423other")
                || StringUtils.matches(AppActivity.abtest, "bx5523") || StringUtils.matches(AppActivity.abtest, "bx5524") || StringUtils.matches(AppActivity.abtest, "bx5308useu")
                || StringUtils.matches(AppActivity.abtest, "bx5308other") || StringUtils.matches(AppActivity.abtest, "bx5306useu") || StringUtils.matches(AppActivity.abtest, "bx5306other")
                || StringUtils.matches(AppActivity.abtest, "bx5401") || StringUtils.matches(AppActivity.abtest, "bx5401_5502") || StringUtils.matches(AppActivity.abtest, "bx5401_5525")
                || StringUtils.matches(AppActivity.abtest, "bx5505") || StringUtils.matches(AppActivity.abtest, "bx5408") || StringUtils.matches(AppActivity.abtest, "bx5402") || StringUtils.matches(AppActivity.abtest, "bx5405") || (StringUtils.matches(AppActivity.abtest, "bx5424")&&!VSPUtils.verboseLogs)
                ||(StringUtils.matches(AppActivity.abtest, "bx5425")&&!VSPUtils.verboseLogs) || StringUtils.matches(AppActivity.abtest, "bx5426")
                || StringUtils.matches(AppActivity.abtest, "bx5501jkc") || StringUtils.matches(AppActivity.abtest, "bx5501other") || StringUtils.matches(AppActivity.abtest, "bx5502jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5525jkc") || StringUtils.matches(AppActivity.abtest, "bx5502other") || StringUtils.matches(AppActivity.abtest, "bx5525other")
                || StringUtils.matches(AppActivity.abtest, "bx5506useu") || StringUtils.matches(AppActivity.abtest, "bx5506jkc") || StringUtils.matches(AppActivity.abtest, "bx5506other")
                || StringUtils.matches(AppActivity.abtest, "bx5508") || StringUtils.matches(AppActivity.abtest, "bx5522useu") || StringUtils.matches(AppActivity.abtest, "bx5522jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5522other") || StringUtils.matches(AppActivity.abtest, "bx5529") || StringUtils.matches(AppActivity.abtest, "bx5526")
                || StringUtils.matches(AppActivity.abtest, "bx5527") || StringUtils.matches(AppActivity.abtest, "bx5528") || StringUtils.matches(AppActivity.abtest, "bx5701us")
                || StringUtils.matches(AppActivity.abtest, "bx5701eu") || StringUtils.matches(AppActivity.abtest, "bx5701jkc") || StringUtils.matches(AppActivity.abtest, "bx5701other")
                || StringUtils.matches(AppActivity.abtest, "bx5602us") || StringUtils.matches(AppActivity.abtest, "bx5602eu") || StringUtils.matches(AppActivity.abtest, "bx5602jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5602other") || StringUtils.matches(AppActivity.abtest, "bx5603us") || StringUtils.matches(AppActivity.abtest, "bx5603eu")
                || StringUtils.matches(AppActivity.abtest, "bx5603jkc") || StringUtils.matches(AppActivity.abtest, "bx5603other") || StringUtils.matches(AppActivity.abtest, "bx5604us")
                || StringUtils.matches(AppActivity.abtest, "bx5604eu") || StringUtils.matches(AppActivity.abtest, "bx5604jkc") || StringUtils.matches(AppActivity.abtest, "bx5604other")
                || StringUtils.matches(AppActivity.abtest, "bx5903t3f4") || StringUtils.matches(AppActivity.abtest, "bx5622us") || StringUtils.matches(AppActivity.abtest, "bx5622eu") || StringUtils.matches(AppActivity.abtest, "bx5622jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5622other") || StringUtils.matches(AppActivity.abtest, "bx5623us") || StringUtils.matches(AppActivity.abtest, "bx5623eu") || StringUtils.matches(AppActivity.abtest, "bx5623jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5623other") || StringUtils.matches(AppActivity.abtest, "bx6001other") || StringUtils.matches(AppActivity.abtest, "bx6010us")
                || StringUtils.matches(AppActivity.abtest, "bx6010eu") || StringUtils.matches(AppActivity.abtest, "bx6010jkc") || StringUtils.matches(AppActivity.abtest, "bx6010other")
                || StringUtils.matches(AppActivity.abtest, "bx6002uejkc") || StringUtils.matches(AppActivity.abtest, "bx6003uejkc") || StringUtils.matches(AppActivity.abtest, "bx6002other")
                || StringUtils.matches(AppActivity.abtest, "bx6003other") || StringUtils.matches(AppActivity.abtest, "bx6005us") || StringUtils.matches(AppActivity.abtest, "bx6005eu")
                || StringUtils.matches(AppActivity.abtest, "bx6005jkc") || StringUtils.matches(AppActivity.abtest, "bx6005other") || StringUtils.matches(AppActivity.abtest, "bx6008us")
                || StringUtils.matches(AppActivity.abtest, "bx6008eu") || StringUtils.matches(AppActivity.abtest, "bx6008jkc") || StringUtils.matches(AppActivity.abtest, "bx6008other")
                || StringUtils.matches(AppActivity.abtest, "bx6004us") || StringUtils.matches(AppActivity.abtest, "bx6004eu") || StringUtils.matches(AppActivity.abtest, "bx6004jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6004other") || StringUtils.matches(AppActivity.abtest, "bx6006") || StringUtils.matches(AppActivity.abtest, "bx6006other")
                || StringUtils.matches(AppActivity.abtest, "bx6007") || StringUtils.matches(AppActivity.abtest, "bx6007other") || StringUtils.matches(AppActivity.abtest, "bx6009net")
                || StringUtils.matches(AppActivity.abtest, "bx6024us") || StringUtils.matches(AppActivity.abtest, "bx6024eu") || StringUtils.matches(AppActivity.abtest, "bx6024jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6024other") || StringUtils.matches(AppActivity.abtest, "bx6025") || StringUtils.matches(AppActivity.abtest, "bx6026")
                || StringUtils.matches(AppActivity.abtest, "bx6027us") || StringUtils.matches(AppActivity.abtest, "bx6027eu") || StringUtils.matches(AppActivity.abtest, "bx6027jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6027other") || StringUtils.matches(AppActivity.abtest, "bx6101us") || StringUtils.matches(AppActivity.abtest, "bx6101other")
                || StringUtils.matches(AppActivity.abtest, "bx6306ru") || StringUtils.matches(AppActivity.abtest, "bx6101jkc") || StringUtils.matches(AppActivity.abtest, "bx6102us")
                || StringUtils.matches(AppActivity.abtest, "bx6102other") || StringUtils.matches(AppActivity.abtest, "bx6132us")
                || StringUtils.matches(AppActivity.abtest, "bx6132eu") || StringUtils.matches(AppActivity.abtest, "bx6132jkc") || StringUtils.matches(AppActivity.abtest, "bx6132other")
                || StringUtils.matches(AppActivity.abtest, "bx5933t3f4") || StringUtils.matches(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.matches(AppActivity.abtest, "bx5951t3f3") || StringUtils.matches(AppActivity.abtest, "bx5981mx") || StringUtils.matches(AppActivity.abtest, "bx5951br")
                || StringUtils.matches(AppActivity.abtest, "bx5981br") || StringUtils.matches(AppActivity.abtest, "bx5952t3f3") || StringUtils.matches(AppActivity.abtest, "bx5952br")
                || StringUtils.matches(AppActivity.abtest, "bx5953in") || StringUtils.matches(AppActivity.abtest, "bx5953mx")
                || StringUtils.matches(AppActivity.abtest, "bx5953id") || StringUtils.matches(AppActivity.abtest, "bx5953br") || StringUtils.matches(AppActivity.abtest, "bx5961br")
                || StringUtils.matches(AppActivity.abtest, "bx5981brnotwifi") || StringUtils.matches(AppActivity.abtest, "bx6221eu") || StringUtils.matches(AppActivity.abtest, "bx6221jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6401jkc") || StringUtils.matches(AppActivity.abtest, "bx6221lowecpm") || StringUtils.matches(AppActivity.abtest, "bx6206us")
                || StringUtils.matches(AppActivity.abtest, "bx6206other") || StringUtils.matches(AppActivity.abtest, "bx6204lowecpm") || StringUtils.matches(AppActivity.abtest, "bx6205lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx6223us") || StringUtils.matches(AppActivity.abtest, "bx9965us") || StringUtils.matches(AppActivity.abtest, "bx9963us") || StringUtils.matches(AppActivity.abtest, "bx6223eji")
                || StringUtils.matches(AppActivity.abtest, "bx6223other") || StringUtils.matches(AppActivity.abtest, "bx5732us") || StringUtils.matches(AppActivity.abtest, "bx5732eu")
                || StringUtils.matches(AppActivity.abtest, "bx5732jkc") || StringUtils.matches(AppActivity.abtest, "bx5732lowecpm") || StringUtils.matches(AppActivity.abtest, "bx5732other")
                || StringUtils.matches(AppActivity.abtest, "bx6402us") || StringUtils.matches(AppActivity.abtest, "bx6402jkc") || StringUtils.matches(AppActivity.abtest, "bx6402t8fh")
                || StringUtils.matches(AppActivity.abtest, "bx6402other");

    }


    /**
     * Returns the stored private flag as is. Unlike the other checks, it is not derived from
     * AppActivity.abtest.
     */
    public static boolean getAbtestEnabled(){
        return abtestEnabled;
    }


    /**
     * Takes the group name as a parameter instead of reading AppActivity.abtest, so a caller can
     * test any stored group string. Only the us and other variants of bx4807 match.
     */
    public static boolean matchesBx4807(String flag) {
        return StringUtils.matches(flag, "bx4807us") || StringUtils.matches(flag, "bx4807other");
    }


    /**
     * Each row needs all three values to agree on the same suffix: the app group, the banner base
     * group and the banner extra group. For example, app group bx6221eu passes only with base
     * bx6221eu and extra banner_extra_bx6325eu. The same app group with base bx6101us fails. The
     * us and other rows pair with bx6101 bases, and the eu, jkc and lowecpm rows pair with bx6221
     * bases.
     */
    public static boolean isBannerExtraEnabled2() {
        return (StringUtils.matches(AppActivity.abtest, "bx6101us") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325us"))
                || (StringUtils.matches(AppActivity.abtest, "bx6221eu") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325eu"))
                || (StringUtils.matches(AppActivity.abtest, "bx6221jkc") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325jkc"))
                || (StringUtils.matches(AppActivity.abtest, "bx6221lowecpm") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325lowecpm"))
                || (StringUtils.matches(AppActivity.abtest, "bx6101other") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325other"))
                ;
    }


    public static boolean isBx4107Enabled() {
        return StringUtils.matches(AppActivity.abtest, "bx4107");
    }


    /**
     * The literal is passed first here, the reverse of isBx4107Enabled. Keep that order when
     * editing, since nothing in this class shows that matches treats both arguments alike.
     */
    public static boolean isBx5403Enabled() {
        return StringUtils.matches("bx5403", AppActivity.abtest);
    }


    /**
     * True for any of the three groups bx4409, bx4410 and bx4411.
     */
    public static boolean isBx4409Group() {
        return StringUtils.matches(AppActivity.abtest, "bx4409")
                || StringUtils.matches(AppActivity.abtest, "bx4410")
                || StringUtils.matches(AppActivity.abtest, "bx4411");
    }


    /**
     * Same shape as matchesBx4807, for the us and other variants of bx4808.
     */
    public static boolean matchesBx4808(String flag) {
        return StringUtils.matches(flag, "bx4808us") || StringUtils.matches(flag, "bx4808other");
    }


    /**
     * Same five rows and the same three-way agreement as isBannerExtraEnabled2, but the extra
     * group must be one of the banner_extra_bx6326 names. Every call here passes the literal
     * first. Keep the row sets of both methods in step when adding a region suffix.
     */
    public static boolean isBannerExtra6326Enabled() {
        return (StringUtils.matches("bx6101us", AppActivity.abtest) && StringUtils.matches("bx6101us", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326us", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6221eu", AppActivity.abtest) && StringUtils.matches("bx6221eu", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326eu", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6221jkc", AppActivity.abtest) && StringUtils.matches("bx6221jkc", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326jkc", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6221lowecpm", AppActivity.abtest) && StringUtils.matches("bx6221lowecpm", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326lowecpm", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6101other", AppActivity.abtest) && StringUtils.matches("bx6101other", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326other", ExtraBusinessHelperByBase.bannerExtraAbtest))
                ;
    }


    public static boolean isBx3607Enabled() {
        return StringUtils.matches(AppActivity.abtest, "bx3607");
    }


    /**
     * Covers only the two t3f4 groups of bx5936 and bx5937.
     */
    public static boolean isBx5936Group() {
        return StringUtils.matches(AppActivity.abtest, "bx5936t3f4")
                || StringUtils.matches(AppActivity.abtest, "bx5937t3f4");
    }


    /**
     * True when any of the three group checks holds. The two KatAdALMaxAdapter checks receive
     * AppActivity.abtest, and short-circuiting skips them once an earlier check is true.
     */
    public static boolean isAnyAbtestEnabled() {
        return isBx4903Enabled() || KatAdALMaxAdapter.isBx5722To5725Unit(AppActivity.abtest)|| KatAdALMaxAdapter.isBx5732UnitGroup(AppActivity.abtest);
    }


    /**
     * Same shape as matchesBx4807, for the us and other variants of bx4809.
     */
    public static boolean matchesBx4809(String flag) {
        return StringUtils.matches(flag, "bx4809us") || StringUtils.matches(flag, "bx4809other");
    }

    /*
     * Every check reads static fields at call time and caches nothing. Results follow whatever
     * AppActivity.abtest and the ExtraBusinessHelperByBase fields hold at that moment.
     */


    /** rv 额外广告 bx6403 分组：us / jkc / t8fh / other，需同时命中 abtest 与 base 分组 */
    public static boolean isRvExtraBx6403Enabled() {
        // All three values must name the same region: the current group, the rv base group and the
        // rv extra group. Abtest "bx6402us" with base "bx6402jkc" is false, even when the extra
        // value is "is_rv_extra_bx6403jkc".
        return (StringUtils.equals("bx6402us", AppActivity.abtest)
                && StringUtils.equals("bx6402us", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402jkc", AppActivity.abtest)
                && StringUtils.equals("bx6402jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402t8fh", AppActivity.abtest)
                && StringUtils.equals("bx6402t8fh", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403t8fh", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402other", AppActivity.abtest)
                && StringUtils.equals("bx6402other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }


    /** bx4602 / bx4604 分组 */
    public static boolean isBx4602Or4604Enabled() {
        // Exact match only. A suffixed group such as "bx4602other" gives false.
        return StringUtils.equals(AppActivity.abtest, "bx4602")
                || StringUtils.equals(AppActivity.abtest, "bx4604");
    }


    /** bx6128other 分组 */
    public static boolean isBx6128OtherEnabled() {
        return StringUtils.equals(AppActivity.abtest, "bx6128other");
    }


    /** bx4902 各分组（bx4903other 另需 isAllowed()） */
    public static boolean isBx4902GroupEnabled() {
        // bx4903other also needs KatAdALMaxAdapter.isAllowed(). The && only calls it when the group
        // string matches. Matching is exact, so "bx4903us" is not accepted here.
        return StringUtils.equals(AppActivity.abtest, "bx4902other")
                || (StringUtils.equals(AppActivity.abtest, "bx4903other") && KatAdALMaxAdapter.isAllowed())
                || StringUtils.equals(AppActivity.abtest, "bx4904nous")
                || StringUtils.equals(AppActivity.abtest, "bx4904nous")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.equals(AppActivity.abtest, "bx4908other")
                || StringUtils.equals(AppActivity.abtest, "bx4907other")
                || StringUtils.equals(AppActivity.abtest, "bx4909other")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966_bx5025")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5028");
    }


    /** 给定分组是否为 bx4810 分组 */
    public static boolean isBx4810Region(String region) {
        // Tests the passed string, not AppActivity.abtest, so callers can check any group name,
        // such as a stored one.
        return StringUtils.equals(region, "bx4810us")
                || StringUtils.equals(region, "bx4810other");
    }


    /** rv 额外广告 bx6404 分组 */
    public static boolean isRvExtraBx6404Enabled() {
        // This is the same three-way match as isRvExtraBx6403Enabled and uses the same bx6402 base
        // groups. Only the extra value ("bx6404" instead of "bx6403") decides which of the two
        // methods is true.
        return (StringUtils.equals("bx6402us", AppActivity.abtest)
                && StringUtils.equals("bx6402us", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402jkc", AppActivity.abtest)
                && StringUtils.equals("bx6402jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402t8fh", AppActivity.abtest)
                && StringUtils.equals("bx6402t8fh", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404t8fh", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402other", AppActivity.abtest)
                && StringUtils.equals("bx6402other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }


    /** bx3602 分组 */
    public static boolean isBx3602Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx3602");
    }


    /** bx4902 各分组扩展（含 bx5026/5027/5028 及后续分组） */
    public static boolean isBx4902GroupExtendedEnabled() {
        // This list contains every group of isBx4902GroupEnabled plus later ones. A group that
        // should pass both checks must be added to both lists. bx4903other keeps its extra
        // KatAdALMaxAdapter.isAllowed() condition here as well.
        return StringUtils.equals(AppActivity.abtest, "bx4902other")
                || (StringUtils.equals(AppActivity.abtest, "bx4903other") && KatAdALMaxAdapter.isAllowed())
                || StringUtils.equals(AppActivity.abtest, "bx4904nous")
                || StringUtils.equals(AppActivity.abtest, "bx4908other")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.equals(AppActivity.abtest, "bx4907other")
                || StringUtils.equals(AppActivity.abtest, "bx4909other")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966_bx5025")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5028")
                || StringUtils.equals(AppActivity.abtest, "bx5102other")
                || StringUtils.equals(AppActivity.abtest, "bx5202other")
                || StringUtils.equals(AppActivity.abtest, "bx5203other")
                || StringUtils.equals(AppActivity.abtest, "bx5205other")
                || StringUtils.equals(AppActivity.abtest, "bx5208other")
                || StringUtils.equals(AppActivity.abtest, "bx5209other")
                || StringUtils.equals(AppActivity.abtest, "bx5206other")
                || StringUtils.equals(AppActivity.abtest, "bx5207other")
                || StringUtils.equals(AppActivity.abtest, "bx5310other")
                || StringUtils.equals(AppActivity.abtest, "bx5311other")
                || StringUtils.equals(AppActivity.abtest, "bx5406other")
                || StringUtils.equals(AppActivity.abtest, "bx5407other")
                || StringUtils.equals(AppActivity.abtest, "bx5312other")
                || StringUtils.equals(AppActivity.abtest, "bx5313other")
                || StringUtils.equals(AppActivity.abtest, "bx5314other")

                || StringUtils.equals(AppActivity.abtest, "bx203201in")

                || StringUtils.equals(AppActivity.abtest, "bx5403")

                || StringUtils.equals(AppActivity.abtest, "bx5501other")
                || StringUtils.equals(AppActivity.abtest, "bx5502other")

                || StringUtils.equals(AppActivity.abtest, "bx5525other")
                || StringUtils.equals(AppActivity.abtest, "bx5522other")
                || StringUtils.equals(AppActivity.abtest, "bx5503")
                || StringUtils.equals(AppActivity.abtest, "bx5504")
                || StringUtils.equals(AppActivity.abtest, "bx5506other")

                || StringUtils.equals(AppActivity.abtest, "bx5701other")
                || StringUtils.equals(AppActivity.abtest, "bx5602other")
                || StringUtils.equals(AppActivity.abtest, "bx5603other")
                || StringUtils.equals(AppActivity.abtest, "bx5604other")
                || StringUtils.equals(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.equals(AppActivity.abtest, "bx5622other")
                || StringUtils.equals(AppActivity.abtest, "bx5623other")
                || StringUtils.equals(AppActivity.abtest, "bx6001other")
                || StringUtils.equals(AppActivity.abtest, "bx6010other")
                || StringUtils.equals(AppActivity.abtest, "bx6002other")
                || StringUtils.equals(AppActivity.abtest, "bx6003other")
                || StringUtils.equals(AppActivity.abtest, "bx6005other")
                || StringUtils.equals(AppActivity.abtest, "bx6008other")
                || StringUtils.equals(AppActivity.abtest, "bx6004other")
                || StringUtils.equals(AppActivity.abtest, "bx6024other")
                || StringUtils.equals(AppActivity.abtest, "bx6022other")
                || StringUtils.equals(AppActivity.abtest, "bx6023other")
                || StringUtils.equals(AppActivity.abtest, "bx6027other")
                || StringUtils.equals(AppActivity.abtest, "bx6124lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6125lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6132other")
                || StringUtils.equals(AppActivity.abtest, "bx6133other")

                || StringUtils.equals(AppActivity.abtest, "bx5933t3f4");
    }


    /** 当前分组下该广告位是否命中 */
    public static boolean isAdUnitAllowed(String adUnitId) {
        // Each group is tied to one per-unit check. The first block, bx5102other through
        // bx203201in, uses KatAdALMaxAdapter.isMaxSdkKeyMatch. The later block uses
        // isInterstitialBiddingAdUnit. A group missing here returns false for every ad unit, even
        // when isBx4902GroupExtendedEnabled accepts it. bx5403 is such a group, and its per-unit
        // check is isCorridor3Match. A group added to the extended list needs an entry here with
        // the matching check.
        return (StringUtils.equals(AppActivity.abtest, "bx5102other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5202other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5203other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5205other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5208other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5209other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5206other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5207other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5310other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5311other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5406other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5407other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5312other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5313other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5314other") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx203201in") && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5503") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5504") && isInterstitialBiddingAdUnit(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5501other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5502other") && isInterstitialBiddingAdUnit(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5525other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5506other") && isInterstitialBiddingAdUnit(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5522other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5701other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5602other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5603other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5604other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5903t3f4") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5622other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5623other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6001other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6010other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6002other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6003other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6005other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6008other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6004other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6024other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6022other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6023other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6027other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6124lowecpm") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6125lowecpm") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6132other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6132other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6133other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5933t3f4") && isInterstitialBiddingAdUnit(adUnitId));

    }


    /** bx4903 分组 */
    public static boolean isBx4903Enabled() {
        // Accepts both bx4903 regions. Unlike the bx4902 lists, bx4903other needs no
        // KatAdALMaxAdapter.isAllowed() here.
        return StringUtils.equals(AppActivity.abtest, "bx4903us")
                || StringUtils.equals(AppActivity.abtest, "bx4903other");
    }


    /** rv 额外广告 bx6409 分组 */
    public static boolean isRvExtraBx6409Enabled() {
        // The base groups here differ in name per region, so the suffix of the group alone does
        // not predict the extra value. bx6221lowecpm is the one group that accepts two extra
        // values, "_five" and "_thirteen". Either one gives true.
        return (StringUtils.equals("bx9965us", AppActivity.abtest)
                && StringUtils.equals("bx9965us", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221eu", AppActivity.abtest)
                && StringUtils.equals("bx6221eu", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409eu", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6401jkc", AppActivity.abtest)
                && StringUtils.equals("bx6401jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221lowecpm", AppActivity.abtest)
                && StringUtils.equals("bx6221lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409lowecpm_five", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221lowecpm", AppActivity.abtest)
                && StringUtils.equals("bx6221lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409lowecpm_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6101other", AppActivity.abtest)
                && StringUtils.equals("bx6101other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }


    /** bx5957 分组 */
    public static boolean isBx5957Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5957t3f4");
    }


    /** banner 额外广告 bx6127 分组 */
    public static boolean isBannerExtraEnabled3() {
        // Group, banner base group and banner extra group must all agree. For bx6027other the
        // extra value ends in "_low", not "other", so a new region cannot be added just by copying
        // the suffix.
        return (StringUtils.equals(AppActivity.abtest, "bx6101us")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127us"))
                || (StringUtils.equals(AppActivity.abtest, "bx6027eu")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127eu"))
                || (StringUtils.equals(AppActivity.abtest, "bx6101jkc")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101jkc")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127jkc"))
                || (StringUtils.equals(AppActivity.abtest, "bx6027other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127_low"))
                || (StringUtils.equals(AppActivity.abtest, "bx6101other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127other"));
    }


    /** bx5403 分组下，判断是否为服务端下发插屏广告位列表中的第 3 个 */
    public static boolean isCorridor3Match(String adUnitId) {
        // Gives true only for bx5403 with dynamic ad unit ids on and a non-empty id equal to the
        // chosen server entry. Every other path, including a thrown exception, ends in false.
        try {
            // The dynamic ad unit switch is checked before the group. With dynamic ids off, even
            // bx5403 always gets false.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                if (StringUtils.equals(AppActivity.abtest, "bx5403")) {
                    // Index 2 is passed, so the third comma-separated entry of the server
                    // interstitial list is the one compared. For "a,b,c,d" only an ad unit id of
                    // "c" gives true. An empty picked entry makes the check below return false
                    // instead of comparing.
                    String corridorAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
                    // Both sides must be non-empty. An empty or null ad unit id never matches, not
                    // even against an empty entry.
                    if (!TextUtils.isEmpty(corridorAdunitId) && !TextUtils.isEmpty(adUnitId)) {
                        return corridorAdunitId.equals(adUnitId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or splitting the server list is reported here and turns
            // into false, so callers never see it thrown. Reports from this method are filed under
            // these location strings.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/ConfigModel", "loadCorridor3AdunitByBiddingFailOrShowByMuiltAdIds");
        }
        return false;
    }


    /** bx4904 分组 */
    public static boolean isBx4904GroupEnabled() {
        // Accepts both bx4904 groups. Only "bx4904nous" also appears in the bx4902 lists, so
        // "bx4904us" passes this check but not those.
        return StringUtils.equals(AppActivity.abtest, "bx4904us")
                || StringUtils.equals(AppActivity.abtest, "bx4904nous");
    }

    /*
     * Every flag re-reads the static group fields on each call and caches nothing. A result can
     * therefore change once those fields are assigned.
     */


    public static boolean isRvExtraBx6402Enabled() {
        // && binds tighter than ||, so each line triple is one group. AppActivity.abtest and
        // isRvBaseAbtest must both hold the same bx6402 suffix, and isRvExtraAbtest must hold the
        // bx6424 value with that suffix. A mix of suffixes across the three fields never matches.
        return StringUtils.equals("bx6402us", AppActivity.abtest) && StringUtils.equals(
        "bx6402us", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6402jkc", AppActivity.abtest) && StringUtils.equals("bx6402jkc",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6402t8fh", AppActivity.abtest) && StringUtils.equals("bx6402t8fh",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424t8fh", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6402other", AppActivity.abtest) && StringUtils.equals(
        "bx6402other", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }


    /**
     * The message check runs first and short-circuits, so the group list is read only for
     * ad-loading messages. Group values are exact, case-sensitive matches, so a suffix such as
     * "useu" or "jkc" must be listed separately to be included.
     */
    public static boolean isCorridorAdUnitEligible(String message) {
        return BusinessHelper.isAdLoadingMessage(message) && (StringUtils.equals(
                        AppActivity.abtest, "bx5403") || StringUtils.equals(AppActivity.abtest,
                "bx6725") || StringUtils.equals(AppActivity.abtest, "bx5405") || StringUtils.equals(
                        AppActivity.abtest, "bx6606lowecpm") || StringUtils.equals(AppActivity.abtest,
                        "bx6602lowecpm") || StringUtils.equals(AppActivity.abtest,
                        "bx5426") || StringUtils.equals(
                        AppActivity.abtest, "bx5503") || StringUtils.equals(AppActivity.abtest,
                        "bx5504") || StringUtils.equals(AppActivity.abtest,
                        "bx5522useu") || StringUtils.equals(AppActivity.abtest,
                        "bx5522jkc") || StringUtils.equals(AppActivity.abtest,
                        "bx5522other") || StringUtils.equals(AppActivity.abtest,
                        "bx6128other") || StringUtils.equals(AppActivity.abtest,
                        "bx6206us") || StringUtils.equals(AppActivity.abtest,
                        "bx6206other") || StringUtils.equals(AppActivity.abtest,
                        "bx204102") || StringUtils.equals(
                        AppActivity.abtest, "bx204202") || StringUtils.equals(AppActivity.abtest,
                        "bx204203") || StringUtils.equals(
                        AppActivity.abtest, "bx204103") || StringUtils.equals(AppActivity.abtest,
                        "bx204104") || StringUtils.equals(
                        AppActivity.abtest, "bx204207") || StringUtils.equals(AppActivity.abtest,
                "bx2044202"));
    }


    /**
     * Each || branch needs three matching fields: the app group, bannerBaseAbtest and
     * bannerExtraAbtest. The bx6027other pair expects banner_extra_bx6126_low rather than an
     * "other" suffix. The us case lives in isBx6101UsEnabled, not here.
     */
    public static boolean isBannerExtraEnabled4() {
        return StringUtils.equals(AppActivity.abtest, "bx6027eu") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest,
                        "banner_extra_bx6126eu") || StringUtils.equals(AppActivity.abtest,
                        "bx6101jkc") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest,
                                "bx6101jkc") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerExtraAbtest,
                        "banner_extra_bx6126jkc") || StringUtils.equals(AppActivity.abtest,
                        "bx6027other") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerExtraAbtest,
                        "banner_extra_bx6126_low") || StringUtils.equals(AppActivity.abtest,
                "bx6101other") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6126other");
    }


    /**
     * && binds tighter than ||, so only bx4903us and bx4903other also need KatAdALMaxAdapter.isAllowed().
     * Every other value here enables the variant on its own. Keep the pairing if this list is
     * reflowed.
     */
    public static boolean isRewardVariantEnabled() {
        return StringUtils.equals(AppActivity.abtest,
                "bx4902other") || StringUtils.equals(AppActivity.abtest,
                "bx4902us") || StringUtils.equals(AppActivity.abtest,
                        "bx4903us") && KatAdALMaxAdapter.isAllowed() || StringUtils.equals(
                        AppActivity.abtest, "bx4903other") && KatAdALMaxAdapter.isAllowed()
                || StringUtils.equals(AppActivity.abtest, "bx4904us") || StringUtils.equals(
                AppActivity.abtest, "bx4904nous") || StringUtils.equals(AppActivity.abtest,
                        "bx4902us_bx4908") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx4908") || StringUtils.equals(
                        AppActivity.abtest, "bx4908other") || StringUtils.equals(AppActivity.abtest,
                        "bx4907other") || StringUtils.equals(
                        AppActivity.abtest, "bx4907us") || StringUtils.equals(AppActivity.abtest,
                        "bx4909other") || StringUtils.equals(
                        AppActivity.abtest, "bx4909us") || StringUtils.equals(AppActivity.abtest,
                        "bx4902us_bx5026") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx5026") || StringUtils.equals(
                        AppActivity.abtest, "bx4902us_bx5027") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx5027") || StringUtils.equals(
                        AppActivity.abtest, "bx4902us_bx5028") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx5028") || StringUtils.equals(
                        AppActivity.abtest, "bx5102other") || StringUtils.equals(
                        AppActivity.abtest, "bx5202other") || StringUtils.equals(
                        AppActivity.abtest, "bx5203other") || StringUtils.equals(
                        AppActivity.abtest, "bx5204other") || StringUtils.equals(
                        AppActivity.abtest, "bx5205other")
                || StringUtils.equals(AppActivity.abtest, "bx5208other") || StringUtils.equals(
                        AppActivity.abtest, "bx5209other") || StringUtils.equals(
                        AppActivity.abtest, "bx5206other") || StringUtils.equals(
                        AppActivity.abtest, "bx5207other") || StringUtils.equals(
                        AppActivity.abtest, "bx5310other") || StringUtils.equals(
                        AppActivity.abtest, "bx5311other") || StringUtils.equals(
                        AppActivity.abtest, "bx5406other") || StringUtils.equals(
                        AppActivity.abtest, "bx5407other") || StringUtils.equals(
                        AppActivity.abtest, "bx5312other") || StringUtils.equals(
                        AppActivity.abtest, "bx5313other") || StringUtils.equals(
                        AppActivity.abtest, "bx5314other") || StringUtils.equals(
                        AppActivity.abtest, "bx203201in") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5316other") || StringUtils.equals(
                        AppActivity.abtest, "bx5316jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5303other") || StringUtils.equals(
                        AppActivity.abtest, "bx5303jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5307other") || StringUtils.equals(
                        AppActivity.abtest, "bx5307jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5309other") || StringUtils.equals(
                        AppActivity.abtest, "bx5309jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc_5351jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other_5351other") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc_5352jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other_5352other") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc_5353jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other_5353other") || StringUtils.equals(
                        AppActivity.abtest, "bx5503") || StringUtils.equals(AppActivity.abtest,
                        "bx5504");
    }


    /**
     * Both values also appear in isRewardVariantEnabled, so a true result here implies that method
     * is true as well.
     */
    public static boolean isBx4909Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx4909us") || StringUtils.equals(
                AppActivity.abtest, "bx4909other");
    }


    /**
     * The group comes from VSPUtils here, not from AppActivity.abtest, so the two sources can
     * disagree. All five branches need bx6406 in both base fields. They differ only in the
     * accepted isRvExtraAbtest value.
     */
    public static boolean isRvExtraBx6504Enabled() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equals("bx6406", abTest) && StringUtils.equals(
        "bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504eu", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }


    /**
     * This needs the exact combined value bx204202_204207. The plain bx204202 and bx204207 groups
     * do not match here; they are handled in isCorridorAdUnitEligible.
     */
    public static boolean isAdUnitBx204202Eligible(String message) {
        return BusinessHelper.isAdLoadingMessage(message) && StringUtils.equals(AppActivity.abtest,
                "bx204202_204207");
    }


    /**
     * This covers the us case, which is not part of isBannerExtraEnabled4. All three fields must
     * match for it to return true.
     */
    public static boolean isBx6101UsEnabled() {
        return StringUtils.equals(AppActivity.abtest, "bx6101us") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6126us");
    }


    // Matches the given ad unit against the third comma-separated entry of the pre-ecpm config
    public static boolean isRvCorridor3BiddingAdUnit(String adUnitId) {
        // Any exception from the config or substring calls is reported and then ends in the false
        // result below, so callers never see a throw.
        try {
            // The corridor check runs only in the bx5403 group, and only while
            // DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() is true. If the group does not
            // match, that call never runs.
            if (StringUtils.equals(AppActivity.abtest, "bx5403") && DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                // Index 2 picks the third comma-separated entry of the server rewarded list. For
                // "u1,u2,u3" it yields "u3".
                String subString = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2);
                // If either value is null or empty, the method returns false, so two missing
                // values never count as a match.
                if (!TextUtils.isEmpty(subString) && !TextUtils.isEmpty(adUnitId)) {
                    // This is an exact, case-sensitive comparison, with no trimming of either
                    // value.
                    return subString.equals(adUnitId);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/ConfigModel", "loadRvCorridor3AdunitByBiddingFailOrShowNeddThreeReward");
        }
        // Falling through here covers other groups, dynamic rewarded ids being off, empty values
        // and caught exceptions.
        return false;
    }


    /**
     * Only the combined bx5024 + bx5029 values match. A plain bx5024 group returns false.
     */
    public static boolean isBx5024Enabled() {
        return StringUtils.equals(AppActivity.abtest,
        "bx5024us_bx5029") || StringUtils.equals(AppActivity.abtest,
                "bx5024other_bx5029");
    }


    /**
     * Same shape as isRvExtraBx6504Enabled. The group is read from VSPUtils and must be bx6406 in
     * both base fields, with one of five bx6506 extra values.
     */
    public static boolean isRvExtraBx6506Enabled() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equals("bx6406", abTest) && StringUtils.equals(
        "bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506eu", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }


    /**
     * This accepts loading or timeout messages, which is broader than isCorridorAdUnitEligible.
     * bx5316other and bx5316jkc also appear in isRewardVariantEnabled, so those groups pass both
     * checks.
     */
    public static boolean isAdUnitGroupEligible(String message) {
        return BusinessHelper.isAdLoadingOrTimeoutMessage(message) && (StringUtils.equals(
                AppActivity.abtest, "bx5302useu") || StringUtils.equals(AppActivity.abtest,
                        "bx5302other") || StringUtils.equals(AppActivity.abtest,
                "bx5304useu") || StringUtils.equals(AppActivity.abtest, "bx5304other") || StringUtils.equals(
                AppActivity.abtest, "bx5315useu") || StringUtils.equals(AppActivity.abtest,
                "bx5315other") || StringUtils.equals(AppActivity.abtest,
                "bx5305useu") || StringUtils.equals(AppActivity.abtest, "bx5305other") || StringUtils.equals(
                AppActivity.abtest, "bx5422useu") || StringUtils.equals(AppActivity.abtest,
                "bx5422other") || StringUtils.equals(AppActivity.abtest,
                "bx5423useu") || StringUtils.equals(AppActivity.abtest, "bx5423other") || StringUtils.equals(
                AppActivity.abtest, "bx5523") || StringUtils.equals(AppActivity.abtest,
                "bx5524") || StringUtils.equals(AppActivity.abtest,
                "bx5308useu") || StringUtils.equals(AppActivity.abtest, "bx5308other") || StringUtils.equals(
                AppActivity.abtest, "bx5306useu") || StringUtils.equals(AppActivity.abtest,
                "bx5306other") || StringUtils.equals(AppActivity.abtest,
                "bx5316other") || StringUtils.equals(AppActivity.abtest,
                "bx5316useu") || StringUtils.equals(AppActivity.abtest,
                "bx5316jkc") || StringUtils.equals(AppActivity.abtest,
                "bx5529") || StringUtils.equals(AppActivity.abtest,
                "bx6009net"));
    }


    /**
     * bx203201in is also in isRewardVariantEnabled, but bx203202in is not.
     */
    public static boolean isBx203201InEnabled() {
        return StringUtils.equals(AppActivity.abtest,
        "bx203201in") || StringUtils.equals(AppActivity.abtest,
                "bx203202in");
    }


    public static void setCorridorFlag(boolean flag) {
        isCorridorFromDispatch = flag;
    }


    /**
     * Only the useu suffix matches. bx5208other is handled in isRewardVariantEnabled instead.
     */
    public static boolean isBx5208UseuEnabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5208useu");
    }


    /**
     * Same shape as isRvExtraBx6504Enabled. The group is read from VSPUtils and must be bx6406 in
     * both base fields, with one of five bx6524 extra values.
     */
    public static boolean isRvExtraBx6524Enabled() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equals("bx6406", abTest) && StringUtils.equals(
        "bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524eu", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }


    private static boolean isCorridorFromDispatch;

    /*
     * Static checks over the current A/B group string. Nothing is cached, so each call reflects the
     * value the fields hold at that moment. Being abstract, the class is not instantiated directly.
     */


    /**
     * True only when both gates pass: the slot check first, then the group list. Groups bx5424 and
     * bx5425 count only while VSPUtils.verboseLogs is false.
     */
    public static boolean isAdSlotAllowed(String slotId) {
        // This runs first. When it returns false the method returns false, and none of the group
        // comparisons are evaluated.
        return ad.adx2.BusinessHelper.isAdLoadingOrTimeoutMessage(slotId)
                && (StringUtils.equals(AppActivity.abtest, "bx5401") || StringUtils.equals(AppActivity.abtest, "bx5505") || StringUtils.equals(AppActivity.abtest, "bx5408") || StringUtils.equals(AppActivity.abtest, "bx5402")
                || ((StringUtils.equals(AppActivity.abtest, "bx5424") && !VSPUtils.verboseLogs))
                || (StringUtils.equals(AppActivity.abtest, "bx5425") && !VSPUtils.verboseLogs)
                || StringUtils.equals(AppActivity.abtest, "bx6425") || StringUtils.equals(AppActivity.abtest, "bx6601")
                || StringUtils.equals(AppActivity.abtest, "bx6608lowecpm")|| StringUtils.equals(AppActivity.abtest, "bx5501jkc") || StringUtils.equals(AppActivity.abtest, "bx6306phmxbr")
                || StringUtils.equals(AppActivity.abtest, "bx5501other") || StringUtils.equals(AppActivity.abtest, "bx5401_5502") || StringUtils.equals(AppActivity.abtest, "bx5401_5525")
                || StringUtils.equals(AppActivity.abtest, "bx5502jkc") || StringUtils.equals(AppActivity.abtest, "bx5502other") || StringUtils.equals(AppActivity.abtest, "bx5525other")
                || StringUtils.equals(AppActivity.abtest, "bx5525jkc") || StringUtils.equals(AppActivity.abtest, "bx5506useu") || StringUtils.equals(AppActivity.abtest, "bx5506jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5506other") || StringUtils.equals(AppActivity.abtest, "bx5508") || StringUtils.equals(AppActivity.abtest, "bx5526")
                || StringUtils.equals(AppActivity.abtest, "bx5527") || StringUtils.equals(AppActivity.abtest, "bx5528") || StringUtils.equals(AppActivity.abtest, "bx5701us")
                || StringUtils.equals(AppActivity.abtest, "bx5701eu") || StringUtils.equals(AppActivity.abtest, "bx5701jkc") || StringUtils.equals(AppActivity.abtest, "bx5701other")
                || StringUtils.equals(AppActivity.abtest, "bx5602us") || StringUtils.equals(AppActivity.abtest, "bx5602eu") || StringUtils.equals(AppActivity.abtest, "bx5602jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5602other") || StringUtils.equals(AppActivity.abtest, "bx5603us") || StringUtils.equals(AppActivity.abtest, "bx5603eu")
                || StringUtils.equals(AppActivity.abtest, "bx5603jkc") || StringUtils.equals(AppActivity.abtest, "bx5603other") || StringUtils.equals(AppActivity.abtest, "bx5604us")
                || StringUtils.equals(AppActivity.abtest, "bx5604eu") || StringUtils.equals(AppActivity.abtest, "bx5604jkc") || StringUtils.equals(AppActivity.abtest, "bx5604other")
                || StringUtils.equals(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.equals(AppActivity.abtest, "bx5622us") || StringUtils.equals(AppActivity.abtest, "bx5622eu") || StringUtils.equals(AppActivity.abtest, "bx5622jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5622other")
                || StringUtils.equals(AppActivity.abtest, "bx5623us") || StringUtils.equals(AppActivity.abtest, "bx5623eu") || StringUtils.equals(AppActivity.abtest, "bx5623jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5623other")
                || StringUtils.equals(AppActivity.abtest, "bx6001other")
                || StringUtils.equals(AppActivity.abtest, "bx6010us") || StringUtils.equals(AppActivity.abtest, "bx6010eu") || StringUtils.equals(AppActivity.abtest, "bx6010jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6010other")
                || StringUtils.equals(AppActivity.abtest, "bx6002uejkc")
                || StringUtils.equals(AppActivity.abtest, "bx6003uejkc")
                || StringUtils.equals(AppActivity.abtest, "bx6002other")
                || StringUtils.equals(AppActivity.abtest, "bx6003other")
                || StringUtils.equals(AppActivity.abtest, "bx6005us") || StringUtils.equals(AppActivity.abtest, "bx6005eu") || StringUtils.equals(AppActivity.abtest, "bx6005jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6005other")
                || StringUtils.equals(AppActivity.abtest, "bx6008us") || StringUtils.equals(AppActivity.abtest, "bx6008eu") || StringUtils.equals(AppActivity.abtest, "bx6008jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6008other")
                || StringUtils.equals(AppActivity.abtest, "bx6004us") || StringUtils.equals(AppActivity.abtest, "bx6004eu") || StringUtils.equals(AppActivity.abtest, "bx6004jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6004other")
                || StringUtils.equals(AppActivity.abtest, "bx6006") || StringUtils.equals(AppActivity.abtest, "bx6006other")
                || StringUtils.equals(AppActivity.abtest, "bx6007") || StringUtils.equals(AppActivity.abtest, "bx6007other")
                || StringUtils.equals(AppActivity.abtest, "bx6024us") || StringUtils.equals(AppActivity.abtest, "bx6024eu") || StringUtils.equals(AppActivity.abtest, "bx6024jkc") || StringUtils.equals(AppActivity.abtest, "bx6024other")
                || StringUtils.equals(AppActivity.abtest, "bx6025") || StringUtils.equals(AppActivity.abtest, "bx6026")
                || StringUtils.equals(AppActivity.abtest, "bx6022") || StringUtils.equals(AppActivity.abtest, "bx6023")
                || StringUtils.equals(AppActivity.abtest, "bx6022other") || StringUtils.equals(AppActivity.abtest, "bx6023other")
                || StringUtils.equals(AppActivity.abtest, "bx6027us") || StringUtils.equals(AppActivity.abtest, "bx6027eu") || StringUtils.equals(AppActivity.abtest, "bx6027jkc") || StringUtils.equals(AppActivity.abtest, "bx6027other")
                || StringUtils.equals(AppActivity.abtest, "bx6101us") || StringUtils.equals(AppActivity.abtest, "bx6101other")|| StringUtils.equals(AppActivity.abtest, "bx6306ru")
                || StringUtils.equals(AppActivity.abtest, "bx6101jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6102us")  || StringUtils.equals(AppActivity.abtest, "bx6102other")
                || StringUtils.equals(AppActivity.abtest, "bx6132us")  || StringUtils.equals(AppActivity.abtest, "bx6132eu") || StringUtils.equals(AppActivity.abtest, "bx6132jkc") || StringUtils.equals(AppActivity.abtest, "bx6132other")
                || StringUtils.equals(AppActivity.abtest, "bx5933t3f4") || StringUtils.equals(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.equals(AppActivity.abtest, "bx5951t3f3") || StringUtils.equals(AppActivity.abtest, "bx5981mx")
                || StringUtils.equals(AppActivity.abtest, "bx5951br") || StringUtils.equals(AppActivity.abtest, "bx5981br")
                || StringUtils.equals(AppActivity.abtest, "bx5952t3f3") || StringUtils.equals(AppActivity.abtest, "bx5952br")
                || StringUtils.equals(AppActivity.abtest, "bx5953in") || StringUtils.equals(AppActivity.abtest, "bx5953mx") || StringUtils.equals(AppActivity.abtest, "bx5953id") || StringUtils.equals(AppActivity.abtest, "bx5953br")
                || StringUtils.equals(AppActivity.abtest, "bx5961br")
                || StringUtils.equals(AppActivity.abtest, "bx5981brnotwifi")
                || StringUtils.equals(AppActivity.abtest, "bx6221eu")
                || StringUtils.equals(AppActivity.abtest, "bx6221jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6401jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6221lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6204lowecpm")|| StringUtils.equals(AppActivity.abtest, "bx6205lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6223us")
                || StringUtils.equals(AppActivity.abtest, "bx9965us")|| StringUtils.equals(AppActivity.abtest, "bx9963us")
                || StringUtils.equals(AppActivity.abtest, "bx6223eji")
                || StringUtils.equals(AppActivity.abtest, "bx6223other")
                || StringUtils.equals(AppActivity.abtest, "bx5732us") || StringUtils.equals(AppActivity.abtest, "bx5732eu")
                || StringUtils.equals(AppActivity.abtest, "bx5732jkc") || StringUtils.equals(AppActivity.abtest, "bx5732lowecpm") || StringUtils.equals(AppActivity.abtest, "bx5732other")
                || StringUtils.equals(AppActivity.abtest, "bx6402us") || StringUtils.equals(AppActivity.abtest, "bx6402jkc") || StringUtils.equals(AppActivity.abtest, "bx6402t8fh") || StringUtils.equals(AppActivity.abtest, "bx6402other")
        );
    }


    /**
     * True when any listed check or group matches. Unlike isAdSlotAllowed, there is no slot gate
     * here. The method also takes in isFeature5314Enabled, isFeature5315Enabled, isBx5423Group and
     * the two BiddingPriceReporter checks.
     */
    public static boolean isLegacyFeatureEnabled2() {
        // The delegated checks come before the literal comparisons. Changing any of them changes
        // this result for every caller.
        return isFeature5314Enabled() || isFeature5315Enabled() || isBx5423Group()
                || StringUtils.equals("bx5505", AppActivity.abtest)
                || BiddingPriceReporter.isExtra6429Any() || BiddingPriceReporter.isExtra6430Any()
                || StringUtils.equals(AppActivity.abtest, "bx5701us")
                || StringUtils.equals(AppActivity.abtest, "bx5602us") || StringUtils.equals(AppActivity.abtest, "bx5602eu") || StringUtils.equals(AppActivity.abtest, "bx5602jkc") || StringUtils.equals(AppActivity.abtest, "bx5602other") || StringUtils.equals(AppActivity.abtest, "bx5603us") || StringUtils.equals(AppActivity.abtest, "bx5603eu") || StringUtils.equals(AppActivity.abtest, "bx5603jkc") || StringUtils.equals(AppActivity.abtest, "bx5603other") || StringUtils.equals(AppActivity.abtest, "bx5604us")
                || StringUtils.equals(AppActivity.abtest, "bx5622us")
                || StringUtils.equals(AppActivity.abtest, "bx5623us")
                || StringUtils.equals(AppActivity.abtest, "bx6010us")
                || StringUtils.equals(AppActivity.abtest, "bx6005us")
                || StringUtils.equals(AppActivity.abtest, "bx6008us")
                || StringUtils.equals(AppActivity.abtest, "bx6004us") || StringUtils.equals(AppActivity.abtest, "bx6004eu") || StringUtils.equals(AppActivity.abtest, "bx6004jkc") || StringUtils.equals(AppActivity.abtest, "bx6004other")
                || StringUtils.equals(AppActivity.abtest, "bx6024us")
                || StringUtils.equals(AppActivity.abtest, "bx6027us")
                || StringUtils.equals(AppActivity.abtest, "bx6101us")
                || StringUtils.equals(AppActivity.abtest, "bx6132us") || StringUtils.equals(AppActivity.abtest, "bx6132eu") || StringUtils.equals(AppActivity.abtest, "bx6132jkc") || StringUtils.equals(AppActivity.abtest, "bx6132other") || StringUtils.equals(AppActivity.abtest, "bx6133us") || StringUtils.equals(AppActivity.abtest, "bx6133eu") || StringUtils.equals(AppActivity.abtest, "bx6133jkc") || StringUtils.equals(AppActivity.abtest, "bx6133other")
                || StringUtils.equals(AppActivity.abtest, "bx5732us")
        ;
    }


    public static boolean isFeature5209Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5209useu")
                || StringUtils.equals(AppActivity.abtest, "bx5209other");
    }


        /**
         * The group string comes from VSPUtils.getInstance().getAbTest(), not from
         * AppActivity.abtest as in the other checks. If the two disagree, this method and its
         * neighbours can give different answers.
         */
        public static boolean isRvExtraBx6525Enabled() {
        String abtest = VSPUtils.getInstance().getAbTest();
        // Each case needs three values to line up: the group is bx6406, isRvBaseAbtest is bx6406,
        // and isRvExtraAbtest is one specific literal. All five cases share the first two
        // conditions, so they differ only by the extra literal.
        boolean isBx6406RvExtraBx6525Us = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525us", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6525Eu = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525eu", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6525Jkc = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525jkc", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6525Lowecpm = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // This suffix is written "other" with no underscore. The bx6526 values below use "_other",
        // "_five" and "_thirteen" with an underscore, so the two sets are not interchangeable.
        boolean isBx6406RvExtraBx6525Other = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525other", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // At most one of the five can be true, since isRvExtraAbtest can equal only one literal.
        return isBx6406RvExtraBx6525Us || isBx6406RvExtraBx6525Eu || isBx6406RvExtraBx6525Jkc ||
                isBx6406RvExtraBx6525Lowecpm || isBx6406RvExtraBx6525Other;
    }


    /**
     * Every local below tests bx6405 for both the group and isRvBaseAbtest, whatever its name
     * says. Only the isRvExtraAbtest literal differs. The group string is read from
     * AppActivity.abtest.
     */
    public static boolean isRvExtraBx6526Enabled() {
        boolean isBx6405RvExtraBx6526Us = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526us", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Eu = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526eu", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Jkc = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526jkc", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // The "_five" and "_thirteen" values exist only in this bx6526 set. The bx6525 set above
        // has no counterpart for them.
        boolean isBx6406RvExtraBx6526Five = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526_five", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Thirteen = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Other = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526_other", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // The | operator binds tighter than ||, so Other | Five | Thirteen is grouped first. All
        // six operands are already-computed locals, so the result is the plain OR of all six. For
        // example, only Five true gives true.
        return isBx6405RvExtraBx6526Us || isBx6406RvExtraBx6526Eu || isBx6406RvExtraBx6526Jkc ||
                isBx6406RvExtraBx6526Other
                | isBx6406RvExtraBx6526Five | isBx6406RvExtraBx6526Thirteen;
    }


    /**
     * Both the us and other variants of bx4805 count. Any other suffix does not.
     */
    public static boolean isFeature4805Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx4805us")
                || StringUtils.equals(AppActivity.abtest, "bx4805other");
    }


    /**
     * Either of the two literal groups enables this. No regional suffix is accepted.
     */
    public static boolean isFeature3002Or3202Enabled() {
        return StringUtils.equals("bx3002", AppActivity.abtest)
                || StringUtils.equals("bx3202", AppActivity.abtest);
    }


    /**
     * Besides its direct callers, this check also feeds isLegacyFeatureEnabled2.
     */
    public static boolean isFeature5314Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5314useu")
                || StringUtils.equals(AppActivity.abtest, "bx5314other");
    }


    /**
     * Besides its direct callers, this check also feeds isLegacyFeatureEnabled2.
     */
    public static boolean isFeature5315Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5315useu")
                || StringUtils.equals(AppActivity.abtest, "bx5315other");
    }


    /**
     * The three groups are separate literals, so a suffixed variant such as a regional one would
     * not match.
     */
    public static boolean isFeature4409Group() {
        return StringUtils.equals(AppActivity.abtest, "bx4409")
                || StringUtils.equals(AppActivity.abtest, "bx4410")
                || StringUtils.equals(AppActivity.abtest, "bx4411");
    }


    /**
     * Both groups also appear in the isAdSlotAllowed list. Changing either string here without
     * changing it there splits the two checks.
     */
    public static boolean isFeature6306Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx6306phmxbr")
                || StringUtils.equals(AppActivity.abtest, "bx6306ru");
    }

    /*
     * Holds static checks of which experiment group the current install belongs to. The class is
     * abstract and has only static members, so it is never instantiated. Each check reads the current
     * flag strings on every call and caches nothing, so a flag that changes later shows up in the next
     * call.
     */

    /**
     * Two sources must both name bx6601: VSPUtils.getAbTest() and
     * ExtraBusinessHelperByBase.isRvBaseAbtest. In addition, isRvExtraAbtest must match either the
     * "thirteen" or the "five" extra string. The two branches differ only in that last term, so
     * the whole expression equals A && B && (C || D). Unlike the checks that read
     * AppActivity.abtest, these calls pass the literal as the first argument. Keep each call's
     * argument order exactly as written, because swapping it changes which string is looked for in
     * which.
     */
    public static boolean isBx6601Group() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return  (
                StringUtils.contains("bx6601", abTest) &&
                        StringUtils.contains("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest) &&

                        StringUtils.contains("is_rv_extra_bx6607_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest)
        )|| (
                StringUtils.contains("bx6601", abTest) &&
                        StringUtils.contains("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest) &&
                        StringUtils.contains("is_rv_extra_bx6607_five", ExtraBusinessHelperByBase.isRvExtraAbtest)
        );
    }


    /**
     * True only when AppActivity.abtest matches one of the five bx5732 variants and
     * BusinessCutHelper does not allow setting the floor price by cut. The variant checks come
     * first, so the BusinessCutHelper instance is only consulted once a variant has matched. If
     * you reorder the two sides of the &&, that call would run for every user. The same five
     * variant strings also appear in isExtendedAbtestGroup without the floor-price condition. So a
     * user in one of these variants counts as an extended-group member even when this method
     * returns false.
     */
    public static boolean isBx5732Variant() {
        return (StringUtils.contains(AppActivity.abtest, "bx5732us")
                || StringUtils.contains(AppActivity.abtest, "bx5732eu")
                || StringUtils.contains(AppActivity.abtest, "bx5732jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5732lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx5732other"))
                && (!BusinessCutHelper.getInstance().isAllowSetFloorPriceByCut());
    }


    /**
     * True when AppActivity.abtest matches any one entry of this list. Evaluation stops at the
     * first entry that matches, so the order affects only how many checks run, not the result.
     * Every term has the same form as the one in isBx6522Group, and "bx6522" is one of them. That
     * means whenever isBx6522Group is true, this method is true as well. Removing an entry here
     * drops that group from every caller that relies on this method, even if a narrower check such
     * as isBx5423Group still matches it. "bx6605lowecpm" is listed here against AppActivity.abtest
     * only. The stricter three-source check for that group lives in isBx6605LowEcpmGroup, and the
     * two can disagree.
     */
    public static boolean isExtendedAbtestGroup() {
        return StringUtils.contains(AppActivity.abtest, "bx4603us")
                || StringUtils.contains(AppActivity.abtest, "bx6723")
                || StringUtils.contains(AppActivity.abtest, "bx6725")
                || StringUtils.contains(AppActivity.abtest, "bx6702")
                || StringUtils.contains(AppActivity.abtest, "bx6722")
                || StringUtils.contains(AppActivity.abtest, "bx6606lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6605lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6602lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6604lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx4603other")
                || StringUtils.contains(AppActivity.abtest, "bx4605us")
                || StringUtils.contains(AppActivity.abtest, "bx4605other")
                || StringUtils.contains(AppActivity.abtest, "bx4612us")
                || StringUtils.contains(AppActivity.abtest, "bx4612other")
                || StringUtils.contains(AppActivity.abtest, "bx4613us")
                || StringUtils.contains(AppActivity.abtest, "bx4613other")
                || StringUtils.contains(AppActivity.abtest, "bx4809us")
                || StringUtils.contains(AppActivity.abtest, "bx4809other")
                || StringUtils.contains(AppActivity.abtest, "bx4804t1")
                || StringUtils.contains(AppActivity.abtest, "bx4804other")
                || StringUtils.contains(AppActivity.abtest, "bx4805us")
                || StringUtils.contains(AppActivity.abtest, "bx4805other")
                || StringUtils.contains(AppActivity.abtest, "bx4806us")
                || StringUtils.contains(AppActivity.abtest, "bx4806other")
                || StringUtils.contains(AppActivity.abtest, "bx4902us")
                || StringUtils.contains(AppActivity.abtest, "bx4902other")
                || StringUtils.contains(AppActivity.abtest, "bx4903us")
                || StringUtils.contains(AppActivity.abtest, "bx4903other")
                || StringUtils.contains(AppActivity.abtest, "bx4904us")
                || StringUtils.contains(AppActivity.abtest, "bx4904nous")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx4908")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.contains(AppActivity.abtest, "bx4908other")
                || StringUtils.contains(AppActivity.abtest, "bx4907us")
                || StringUtils.contains(AppActivity.abtest, "bx4907other")
                || StringUtils.contains(AppActivity.abtest, "bx4909us")
                || StringUtils.contains(AppActivity.abtest, "bx4909other")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx5026")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx5027")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx5028")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx5028")
                || StringUtils.contains(AppActivity.abtest, "bx5024us")
                || StringUtils.contains(AppActivity.abtest, "bx5024other")
                || StringUtils.contains(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5102other")
                || StringUtils.contains(AppActivity.abtest, "bx5203other")
                || StringUtils.contains(AppActivity.abtest, "bx5208other")
                || StringUtils.contains(AppActivity.abtest, "bx5204other")
                || StringUtils.contains(AppActivity.abtest, "bx5206useu")
                || StringUtils.contains(AppActivity.abtest, "bx5206other")
                || StringUtils.contains(AppActivity.abtest, "bx5207useu")
                || StringUtils.contains(AppActivity.abtest, "bx5207other")
                || StringUtils.contains(AppActivity.abtest, "bx5310useu")
                || StringUtils.contains(AppActivity.abtest, "bx5310other")
                || StringUtils.contains(AppActivity.abtest, "bx5311useu")
                || StringUtils.contains(AppActivity.abtest, "bx5311other")
                || StringUtils.contains(AppActivity.abtest, "bx5406other")
                || StringUtils.contains(AppActivity.abtest, "bx5407other")
                || StringUtils.contains(AppActivity.abtest, "bx5312useu")
                || StringUtils.contains(AppActivity.abtest, "bx5312other")
                || StringUtils.contains(AppActivity.abtest, "bx5313useu")
                || StringUtils.contains(AppActivity.abtest, "bx5313other")
                || StringUtils.contains(AppActivity.abtest, "bx203201in")
                || StringUtils.contains(AppActivity.abtest, "bx5302useu")
                || StringUtils.contains(AppActivity.abtest, "bx5302other")
                || StringUtils.contains(AppActivity.abtest, "bx5304useu")
                || StringUtils.contains(AppActivity.abtest, "bx5304other")
                || StringUtils.contains(AppActivity.abtest, "bx5305useu")
                || StringUtils.contains(AppActivity.abtest, "bx5305other")
                || StringUtils.contains(AppActivity.abtest, "bx5422useu")
                || StringUtils.contains(AppActivity.abtest, "bx5422other")
                || StringUtils.contains(AppActivity.abtest, "bx5523")
                || StringUtils.contains(AppActivity.abtest, "bx5524")
                || StringUtils.contains(AppActivity.abtest, "bx5308useu")
                || StringUtils.contains(AppActivity.abtest, "bx5308other")
                || StringUtils.contains(AppActivity.abtest, "bx5306useu")
                || StringUtils.contains(AppActivity.abtest, "bx5306other")
                || StringUtils.contains(AppActivity.abtest, "bx5301other")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5316other")
                || StringUtils.contains(AppActivity.abtest, "bx5316jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5303other")
                || StringUtils.contains(AppActivity.abtest, "bx5303jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5307other")
                || StringUtils.contains(AppActivity.abtest, "bx5307jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5309other")
                || StringUtils.contains(AppActivity.abtest, "bx5309jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5351jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5351other")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5352jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5352other")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5353jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5353other")
                || StringUtils.contains(AppActivity.abtest, "bx5403")
                || StringUtils.contains(AppActivity.abtest, "bx5424")
                || StringUtils.contains(AppActivity.abtest, "bx5425")
                || StringUtils.contains(AppActivity.abtest, "bx5405")
                || StringUtils.contains(AppActivity.abtest, "bx5426")
                || StringUtils.contains(AppActivity.abtest, "bx5501other")
                || StringUtils.contains(AppActivity.abtest, "bx5502other")
                || StringUtils.contains(AppActivity.abtest, "bx5525other")
                || StringUtils.contains(AppActivity.abtest, "bx5522other")
                || StringUtils.contains(AppActivity.abtest, "bx5503")
                || StringUtils.contains(AppActivity.abtest, "bx5504")
                || StringUtils.contains(AppActivity.abtest, "bx5506other")
                || StringUtils.contains(AppActivity.abtest, "bx5529")
                || StringUtils.contains(AppActivity.abtest, "bx203703")
                || StringUtils.contains(AppActivity.abtest, "bx5701other")
                || StringUtils.contains(AppActivity.abtest, "bx5704")
                || StringUtils.contains(AppActivity.abtest, "bx5705")
                || StringUtils.contains(AppActivity.abtest, "bx5702")
                || StringUtils.contains(AppActivity.abtest, "bx5703")
                || StringUtils.contains(AppActivity.abtest, "bx5602other")
                || StringUtils.contains(AppActivity.abtest, "bx5603other")
                || StringUtils.contains(AppActivity.abtest, "bx5604other")
                || StringUtils.contains(AppActivity.abtest, "bx5905t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5954t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5955t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5622other")
                || StringUtils.contains(AppActivity.abtest, "bx5623other")
                || StringUtils.contains(AppActivity.abtest, "bx6001other")
                || StringUtils.contains(AppActivity.abtest, "bx5722")
                || StringUtils.contains(AppActivity.abtest, "bx5723")
                || StringUtils.contains(AppActivity.abtest, "bx5724")
                || StringUtils.contains(AppActivity.abtest, "bx5725")
                || StringUtils.contains(AppActivity.abtest, "bx6010other")
                || StringUtils.contains(AppActivity.abtest, "bx6002other")
                || StringUtils.contains(AppActivity.abtest, "bx6003other")
                || StringUtils.contains(AppActivity.abtest, "bx6005other")
                || StringUtils.contains(AppActivity.abtest, "bx6008other")
                || StringUtils.contains(AppActivity.abtest, "bx6004other")
                || StringUtils.contains(AppActivity.abtest, "bx6009net")
                || StringUtils.contains(AppActivity.abtest, "bx6024other")
                || StringUtils.contains(AppActivity.abtest, "bx6022other")
                || StringUtils.contains(AppActivity.abtest, "bx6023other")
                || StringUtils.contains(AppActivity.abtest, "bx6027other")
                || StringUtils.contains(AppActivity.abtest, "bx6128other")
                || StringUtils.contains(AppActivity.abtest, "bx6124lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6125lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6132other")
                || StringUtils.contains(AppActivity.abtest, "bx6133other")
                || StringUtils.contains(AppActivity.abtest, "bx5933t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx6202us")
                || StringUtils.contains(AppActivity.abtest, "bx6202other")
                || StringUtils.contains(AppActivity.abtest, "bx6203us")
                || StringUtils.contains(AppActivity.abtest, "bx6203other")
                || StringUtils.contains(AppActivity.abtest, "bx5956t3f4")

                || StringUtils.contains(AppActivity.abtest, "bx6405")

                || StringUtils.contains(AppActivity.abtest, "bx6505")

                || StringUtils.contains(AppActivity.abtest, "bx5957t3f4")

                || StringUtils.contains(AppActivity.abtest, "bx6406")

                || StringUtils.contains(AppActivity.abtest, "bx9959other")

                || StringUtils.contains(AppActivity.abtest, "bx9959lowecpm_thirteen")

                || StringUtils.contains(AppActivity.abtest, "bx9959jkc")
                || StringUtils.contains(AppActivity.abtest, "bx9959us")
                || StringUtils.contains(AppActivity.abtest, "bx9958uscaau")
                || StringUtils.contains(AppActivity.abtest, "bx9958eu")
                || StringUtils.contains(AppActivity.abtest, "bx9958jkc")
                || StringUtils.contains(AppActivity.abtest, "bx9958other")

                || StringUtils.contains(AppActivity.abtest, "bx5961in")
                || StringUtils.contains(AppActivity.abtest, "bx5981in")
                || StringUtils.contains(AppActivity.abtest, "bx5961br")
                || StringUtils.contains(AppActivity.abtest, "bx5981brnotwifi")

                || StringUtils.contains(AppActivity.abtest, "bx5732us")
                || StringUtils.contains(AppActivity.abtest, "bx5732eu")
                || StringUtils.contains(AppActivity.abtest, "bx5732jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5732lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx5732other")

                || StringUtils.contains(AppActivity.abtest, "bx6407")

                || StringUtils.contains(AppActivity.abtest, "bx6426")

                || StringUtils.contains(AppActivity.abtest, "bx6402us")
                || StringUtils.contains(AppActivity.abtest, "bx6402jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6402t8fh")
                || StringUtils.contains(AppActivity.abtest, "bx6402other")

                || StringUtils.contains(AppActivity.abtest, "bx6428us")
                || StringUtils.contains(AppActivity.abtest, "bx6428eu")

                || StringUtils.contains(AppActivity.abtest, "bx6427us")
                || StringUtils.contains(AppActivity.abtest, "bx6427eu")

                || StringUtils.contains(AppActivity.abtest, "bx6502")
                || StringUtils.contains(AppActivity.abtest, "bx6503")
                || StringUtils.contains(AppActivity.abtest, "bx6522")
                || StringUtils.contains(AppActivity.abtest, "bx6523")


                || StringUtils.contains(AppActivity.abtest, "bx9958lowecpm")

                || StringUtils.contains(AppActivity.abtest, "bx6705")
                ;
    }


    /**
     * Matches either of the two bx5423 variants in AppActivity.abtest. Neither variant is in the
     * isExtendedAbtestGroup list, so this group is not covered by that method.
     */
    public static boolean isBx5423Group() {
        return StringUtils.contains(AppActivity.abtest, "bx5423useu") || StringUtils.contains(AppActivity.abtest, "bx5423other");
    }


    /**
     * All three conditions must hold: the VSPUtils value, isRvBaseAbtest and isRvExtraAbtest. If
     * any one of the three sources lacks its string, the result is false. Like isBx6601Group, it
     * reads VSPUtils rather than AppActivity.abtest and passes the literal first. Keep that order
     * and that source when editing.
     */
    public static boolean isBx6605LowEcpmGroup() {
        return
                StringUtils.contains("bx6605lowecpm", VSPUtils.getInstance().getAbTest()) &&
                        StringUtils.contains("bx6605lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest) &&
                        StringUtils.contains("is_rv_extra_bx6703", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }


    /**
     * Single-term check against AppActivity.abtest. The identical term appears in
     * isExtendedAbtestGroup, so a true result here implies a true result there.
     */
    public static boolean isBx6522Group() {
        return StringUtils.contains(AppActivity.abtest, "bx6522");
    }

    /*
     * Static A/B checks over the group string in AppActivity.abtest. Nothing is cached, so every call
     * reads the current value, and a change to that field shows up on the next call. Being abstract,
     * the class cannot be instantiated directly; its members are all static.
     */


    /**
     * Whether the given ad type is an interstitial and one of the listed A/B test groups is active.
     */
    public static boolean isInterstitialAbOn(WAdConfig.AdType adType){
        // The constant is the receiver of equals, so a null adType returns false here instead of
        // throwing. Every ad type other than interstitialAd is rejected before any group is
        // checked.
        if( !WAdConfig.AdType.interstitialAd.equals(adType) ){
            return false;
        }
        // Any single matching group makes the result true. The || stops at the first match, so the
        // order of the terms changes only how many checks run, never the answer. To enrol another
        // group, add one more term; dropping a term turns that group off for interstitials. bx6601
        // here also gates isRewardedExtraOn, so that group affects both checks.
        return  StringUtils.containsFlag(AppActivity.abtest,"bx4968_bx4966")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6507")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6425")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6601")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6608lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx4968_bx4966_bx5025")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6306phmxbr")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5204useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5204other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5316other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5316useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5316jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5303other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5303useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5303jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5307other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5307useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5307jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5309other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5309useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5309jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5401")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5505")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5351useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5351jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5351other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5352useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5352jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5352other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5353useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5353jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5353other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5408")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5402")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5501jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5401_5502")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5401_5525")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5502jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5525jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5506useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5506jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5508")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5522useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5522jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5526")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5527")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5528")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5701us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5701eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5701jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5602us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5602eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5602jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5603us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5603eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5603jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5604us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5604eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5604jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5622us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5622eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5622jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5623us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5623eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5623jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6010us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6010eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6010jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6002uejkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6003uejkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6005us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6005eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6005jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6008us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6008eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6008jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6004us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6004eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6004jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6006")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6006other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6007")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6007other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6024us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6024eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6024jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6025")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6026")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6022")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6023")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6027us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6027eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6027jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6101us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx9965us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx9963us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6101other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6306ru")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6101jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6102us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6102other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6105us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6105other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6128other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6124us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6124eujkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6124other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6125us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6125eujkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6125other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6132us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6132eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6132jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6133us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6133eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6133jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5935t3f4")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5936t3f4")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5937t3f4")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5951t3f3")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5981mx")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5951br")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5981br")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5961id")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5981id")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6221eu")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6221jkc")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6401jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6221lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6206us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6206other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6204lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6205lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6223us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6223eji")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6223other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5952t3f3")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5952br")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953in")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953mx")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953id")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953br")

                ;
    }


    // "each" test group, only when the primary or secondary ad service is enabled
    public static boolean isEachAbOn(){
        // Both parts must hold: the "each" group, and at least one enabled ad service. Because of
        // the &&, the registry is not queried unless "each" is present. The null checks let a
        // missing primary or secondary service count as disabled instead of throwing. Each getter
        // is called twice, once for the null check and once for the first flag (AEConfig's
        // is_support_pangle), which counts as the service being enabled.
        return StringUtils.containsFlag(AppActivity.abtest,"each")
                && ((AdServiceRegistry.getPrimaryService() !=null && AdServiceRegistry.getPrimaryService().getFirstFlag())
                || (AdServiceRegistry.getSecondaryService() != null && AdServiceRegistry.getSecondaryService().getFirstFlag()));
    }


    // Rewarded-extra flag, gated by the bx6601 test group
    public static boolean isRewardedExtraOn(){
        // All three checks must pass. The rewarded-extra flag comes from one source. bx6601 must
        // be present both in AppActivity.abtest and in the base rewarded group string. If either
        // source lacks it, the method returns false.
        if(StringUtils.containsFlag("is_rv_extra_bx6724",ExtraBusinessHelperByBase.isRvExtraAbtest)
                && StringUtils.containsFlag("bx6601",AppActivity.abtest)
                && StringUtils.containsFlag("bx6601",ExtraBusinessHelperByBase.isRvBaseAbtest)){
            // The if/else returns exactly the value of the combined condition.
            return true;
        }else {
            return false;
        }
    }


    /**
     * Whether one of the listed A/B test groups is active.
     */
    public static boolean isSpecialAbGroupOn(){
        // Unlike isInterstitialAbOn, this check ignores the ad type and depends only on the group
        // string. None of the group names here appears in the interstitial list, so a user in one
        // of these groups does not turn on that check. To change the set, add or remove terms; any
        // single match returns true.
        return
                StringUtils.containsFlag(AppActivity.abtest, "bx6406")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959other")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959lowecpm_thirteen")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959jkc")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959us")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958uscaau")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958eu")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958jkc")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958other")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx6605lowecpm")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx6502")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx6503")

                ;
    }

    /*
     * Static A/B test checks keyed on group names. Every member is static and the abstract class
     * cannot be instantiated directly. Most checks read AppActivity.abtest at call time, so a result
     * changes whenever that field is reassigned.
     */


    /**
     * True only for reward ads whose current group is in the list below. Any other ad type gives
     * false whatever the group.
     */
    public static boolean isRewardAdAbtest(WAdConfig.AdType adType) {
        // The constant is the receiver of equals, so a null adType yields false rather than
        // throwing. Because of short-circuiting, the group list is only scanned for reward ads.
        // The checks are ORed, so their order does not change the result. A new group needs its
        // own entry, and removing one turns this off for that group. Some groups here (bx9965us,
        // bx6221eu, bx6401jkc, bx6221lowecpm, bx6101other) also drive isBiddingBannerAbtest, so a
        // group can be in both.
        return WAdConfig.AdType.rewardAd.equals(adType) && (
                StringUtils.matches(AppActivity.abtest, "bx5401") ||
                        StringUtils.matches(AppActivity.abtest, "bx5505") ||
                        StringUtils.matches(AppActivity.abtest, "bx5408") ||
                        StringUtils.matches(AppActivity.abtest, "bx5402") ||
                        StringUtils.matches(AppActivity.abtest, "bx5501jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5401_5502") ||
                        StringUtils.matches(AppActivity.abtest, "bx5401_5525") ||
                        StringUtils.matches(AppActivity.abtest, "bx5502jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5525jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6507") ||
                        StringUtils.matches(AppActivity.abtest, "bx6425") ||
                        StringUtils.matches(AppActivity.abtest, "bx6608lowecpm") ||
                        StringUtils.matches(AppActivity.abtest, "bx6601") ||
                        StringUtils.matches(AppActivity.abtest, "bx5506useu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6306phmxbr") ||
                        StringUtils.matches(AppActivity.abtest, "bx5506jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5508") ||
                        StringUtils.matches(AppActivity.abtest, "bx5522useu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5522jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5526") ||
                        StringUtils.matches(AppActivity.abtest, "bx5527") ||
                        StringUtils.matches(AppActivity.abtest, "bx5528") ||

                        StringUtils.matches(AppActivity.abtest, "bx5701us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5701eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5701jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5602us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5602eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5602jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5603us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5603eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5603jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5604us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5604eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5604jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5622us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5622eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5622jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5623us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5623eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5623jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6001other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6010us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6010eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6010jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6010other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6002uejkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6003uejkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6002other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6003other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6005us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6005eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6005jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6005other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6008us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6008eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6008jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6008other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6004us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6004eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6004jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6004other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6006") ||
                        StringUtils.matches(AppActivity.abtest, "bx6006other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6007") ||
                        StringUtils.matches(AppActivity.abtest, "bx6007other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6025") ||
                        StringUtils.matches(AppActivity.abtest, "bx6026") ||

                        StringUtils.matches(AppActivity.abtest, "bx6022") ||
                        StringUtils.matches(AppActivity.abtest, "bx6023") ||
                        StringUtils.matches(AppActivity.abtest, "bx6022other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6023other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6027us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6027eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6027jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6027other") ||


                        StringUtils.matches(AppActivity.abtest, "bx6101us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6101other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6306ru") ||
                        StringUtils.matches(AppActivity.abtest, "bx6101jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6102us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6102other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6105us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6105other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6128other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124eujkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6125us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6125eujkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6125other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124lowecpm") ||
                        StringUtils.matches(AppActivity.abtest, "bx6125lowecpm") ||


                        StringUtils.matches(AppActivity.abtest, "bx6132us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6132eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6132jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6132other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6133us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6133eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6133jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6133other") ||


                        StringUtils.matches(AppActivity.abtest, "bx5935t3f4") ||
                        StringUtils.matches(AppActivity.abtest, "bx5936t3f4") ||
                        StringUtils.matches(AppActivity.abtest, "bx5937t3f4") ||
                        StringUtils.matches(AppActivity.abtest, "bx5951t3f3") ||

                        StringUtils.matches(AppActivity.abtest, "bx5981mx") ||
                        StringUtils.matches(AppActivity.abtest, "bx5951br") ||
                        StringUtils.matches(AppActivity.abtest, "bx5981br") ||

                        StringUtils.matches(AppActivity.abtest, "bx6221eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6221jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6401jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6221lowecpm") ||
                        StringUtils.matches(AppActivity.abtest, "bx6206us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6206other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6204lowecpm") || //低ecpm

                        StringUtils.matches(AppActivity.abtest, "bx6205lowecpm") || //低ecpm 2

                        StringUtils.matches(AppActivity.abtest, "bx6223us") ||
                        StringUtils.matches(AppActivity.abtest, "bx9965us") ||
                        StringUtils.matches(AppActivity.abtest, "bx9963us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6223eji") ||
                        StringUtils.matches(AppActivity.abtest, "bx6223other") ||

                        StringUtils.matches(AppActivity.abtest, "bx5952t3f3") ||
                        StringUtils.matches(AppActivity.abtest, "bx5952br") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953in") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953mx") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953id") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953br") ||

                        StringUtils.matches(AppActivity.abtest, "bx5961id") ||
                        StringUtils.matches(AppActivity.abtest, "bx5981id")
        );
    }


    /**
     * Requires the "each" group and a Pangle ad network, plus at least one usable service. A
     * usable service is either the primary service being ready with a non-empty cut id, or the
     * secondary service being ready with a non-empty cut tag.
     */
    public static boolean isEachAbtestReady() {
        // The inner grouping relies on && binding tighter than ||. The parenthesised part is
        // (primary ready && cutId) || (secondary ready && cutTag), and both branches still need
        // "each" and Pangle. Each service is null-checked before its ready flag (the third,
        // AEConfig's is_sdk_init_load) is read. Unbalanced
        // edits to these parentheses would let one branch bypass the group and network checks.
        return StringUtils.matches(AppActivity.abtest, "each") &&
                (BusinessCutHelper.getInstance().isAdNetworkPangle()) &&
                (AdServiceRegistry.getPrimaryService() != null &&
                        AdServiceRegistry.getPrimaryService().getThirdFlag() &&
                        StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutId()) ||
                        AdServiceRegistry.getSecondaryService() != null &&
                                AdServiceRegistry.getSecondaryService().getThirdFlag() &&
                                StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutTag()));
    }


    /**
     * True for either of two group names. The literal is passed as the first argument here, unlike
     * most checks in this class, which pass AppActivity.abtest first.
     */
    public static boolean isBx9959Abtest() {
        return StringUtils.matches("bx9959jkc", AppActivity.abtest) ||
                StringUtils.matches("bx9959lowecpm_thirteen", AppActivity.abtest);
    }


    /**
     * Single-group check against the current AppActivity.abtest.
     */
    public static boolean isBx6705Abtest() {
        return StringUtils.matches(AppActivity.abtest, "bx6705");
    }


    /**
     * Checks the passed-in group, not AppActivity.abtest. For a row to apply, three values must
     * all match: the argument, the stored base group and the stored extra group.
     */
    public static boolean isBiddingBannerAbtest(String abtest) {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("abtest:").append(abtest).append(",").
                    append("biddingBannerBaseAbtest:").append(ExtraBusinessHelperByBase.biddingBannerBaseAbtest).append(",").
                    append("biddingBannerExtraAbtest:").append(ExtraBusinessHelperByBase.biddingBannerExtraAbtest);
        }

        // Each row is an AND of three matches, and the rows are ORed. The base value must equal
        // the row's group, and the extra value must be that row's own bidding_banner_extra name.
        // For example, abtest "bx6221eu" with base "bx6221eu" but extra
        // "bidding_banner_extra_bx6422us" gives false. bx6221lowecpm appears in two rows, so
        // either of its two extra names is accepted.
        return StringUtils.matches("bx9965us", abtest) && StringUtils.matches("bx9965us", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422us", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6221eu", abtest) && StringUtils.matches("bx6221eu", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422eu", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6401jkc", abtest) && StringUtils.matches("bx6401jkc", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422jkc", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6221lowecpm", abtest) && StringUtils.matches("bx6221lowecpm", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422lowecpm", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6221lowecpm", abtest) && StringUtils.matches("bx6221lowecpm", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422lowecpm_thirteen", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6101other", abtest) && StringUtils.matches("bx6101other", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422other", ExtraBusinessHelperByBase.biddingBannerExtraAbtest);
    }


    /**
     * True when the current group is one of the listed names. Combined names such as
     * bx203805_203806 and bx203903_203904 are entries of their own. Listing the single groups does
     * not stand in for them.
     */
    public static boolean isAbtestGroupV() {
        // ORed and short-circuited, so order does not affect the result. Adding or dropping a
        // group here changes only this check. bx203805_203806 is also required by isRvExtraAbtest.
        return StringUtils.matches(AppActivity.abtest, "bx3001") ||
                StringUtils.matches(AppActivity.abtest, "bx203102") ||
                StringUtils.matches(AppActivity.abtest, "bx203103") ||
                StringUtils.matches(AppActivity.abtest, "bx203504") ||
                StringUtils.matches(AppActivity.abtest, "bx203104c15") ||
                StringUtils.matches(AppActivity.abtest, "bx203104other") ||
                StringUtils.matches(AppActivity.abtest, "bx203202in") ||
                StringUtils.matches(AppActivity.abtest, "bx203502") ||
                StringUtils.matches(AppActivity.abtest, "bx203503") ||
                StringUtils.matches(AppActivity.abtest, "bx203505") ||
                StringUtils.matches(AppActivity.abtest, "bx203702") ||
                StringUtils.matches(AppActivity.abtest, "bx203704") ||
                StringUtils.matches(AppActivity.abtest, "bx203802") ||
                StringUtils.matches(AppActivity.abtest, "bx203804") ||
                StringUtils.matches(AppActivity.abtest, "bx203805") ||
                StringUtils.matches(AppActivity.abtest, "bx203806") ||
                StringUtils.matches(AppActivity.abtest, "bx203803") ||
                StringUtils.matches(AppActivity.abtest, "bx203805_203806") ||
                StringUtils.matches(AppActivity.abtest, "bx203902") ||
                StringUtils.matches(AppActivity.abtest, "bx203903") ||
                StringUtils.matches(AppActivity.abtest, "bx203904") ||
                StringUtils.matches(AppActivity.abtest, "bx203906") ||
                StringUtils.matches(AppActivity.abtest, "bx203907") ||
                StringUtils.matches(AppActivity.abtest, "bx203903_203904") ||

                StringUtils.matches(AppActivity.abtest, "bx204002") ||
                StringUtils.matches(AppActivity.abtest, "bx204003") ||

                StringUtils.matches(AppActivity.abtest, "bx204202") ||
                StringUtils.matches(AppActivity.abtest, "bx204203") ||
                StringUtils.matches(AppActivity.abtest, "bx204102") ||
                StringUtils.matches(AppActivity.abtest, "bx204103") ||
                StringUtils.matches(AppActivity.abtest, "bx204106") ||
                StringUtils.matches(AppActivity.abtest, "bx204107") ||
                StringUtils.matches(AppActivity.abtest, "bx204104") ||
                StringUtils.matches(AppActivity.abtest, "bx204205") ||
                StringUtils.matches(AppActivity.abtest, "bx204207") ||
                StringUtils.matches(AppActivity.abtest, "bx204202_204207") ||
                StringUtils.matches(AppActivity.abtest, "bx2044202") ||
                StringUtils.matches(AppActivity.abtest, "bx2044207") ||
                StringUtils.matches(AppActivity.abtest, "bx2044208");
    }


    /**
     * True only when all three values line up. The current group and the stored base group must
     * both be bx203805_203806, and the stored extra value must be is_rv_extra_bx203905.
     */
    public static boolean isRvExtraAbtest() {
        // A device in bx203805_203806 without the matching stored base and extra values gets false
        // here. It still passes isAbtestGroupV, which checks only the current group.
        return StringUtils.matches(AppActivity.abtest, "bx203805_203806") && StringUtils.matches(ExtraBusinessHelperByBase.isRvBaseAbtest, "bx203805_203806") && StringUtils.matches(ExtraBusinessHelperByBase.isRvExtraAbtest, "is_rv_extra_bx203905");
    }


    /**
     * Single-group check against the current AppActivity.abtest. bx204107 is also listed in
     * isAbtestGroupV, so true here implies true there.
     */
    public static boolean isBx204107Abtest() {
        return StringUtils.matches(AppActivity.abtest, "bx204107");
    }

    /*
     * Stateless predicates over process-wide static strings. Nothing is cached, so each call sees the
     * current field values, and a result can change between calls once those fields are reassigned.
     */


    public static boolean isBiddingBannerExtraEnabled(String abtest) {
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("abtest:");
            sb.append(abtest);
            sb.append(",biddingBannerBaseAbtest:");
            sb.append(com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest);
            sb.append(",biddingBannerExtraAbtest:");
            sb.append(com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest);
        }
        // Six alternatives, each needing three values to agree: the argument, the base
        // bidding-banner group and its paired extra group. The argument must name the same group
        // as biddingBannerBaseAbtest, so a caller passing any other string gets false even when
        // the static fields match.
        return (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx9965us", abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx9965us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6401jkc", abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6401jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423lowecpm_thirteen", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest));
    }


    public static boolean isAbtestGroup204() {
        // Differs from isAbtest2041Group only by also accepting "bx204202_204207"; keep the two
        // lists separate when adding groups.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204102") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204103") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204104") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204203") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202_204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044202");
    }


    public static boolean isPangleInitialized() {
        // && evaluates left to right and stops at the first false, so
        // BusinessCutHelper.getInstance() is reached only when the rv extra check passes, and the
        // Pangle init flag only after both earlier checks pass.
        return isRvExtraAbtest() && BusinessCutHelper.getInstance().isAdNetworkPangle() && BlackSwanController.isInitPANGLE;
    }


    public static boolean isAbtest6523Or9958Lowecpm() {
        // Either of two unrelated groups; bx9958lowecpm is also in isAbtestInGroupRegional.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6523") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958lowecpm");
    }


    public static boolean isAbtest3507Or3607() {
        // True for either of two groups; no other method here tests them.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx3507") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx3607");
    }


    public static boolean isAbtest2041Group() {
        // Same list as isAbtestGroup204 minus "bx204202_204207", so a user in that combined group
        // is false here.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204102") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204103") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204104") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204203") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044202");
    }


    public static boolean isRvExtra301302Enabled() {
        // && binds tighter than ||, so this is an OR of five triples: the current abtest,
        // isRvBaseAbtest and isRvExtraAbtest must all name one region. The us and other regions
        // use bx6101 bases, while eu, jkc and lowecpm use bx6221.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest);
    }


    public static boolean isAbtestInGroup5961() {
        // Besides the two "in" groups, bx6405 is accepted as a member.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5961in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5981in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6405");
    }


    public static boolean isAbtestInGroupRegional() {
        // Also accepts every "in" name from isAbtestInGroup5961 except bx6405, so a bx6405 user is
        // true there but false here.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5961in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5981in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5961id") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5981id") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6605lowecpm") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6406") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959other") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959lowecpm_thirteen") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959jkc") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959us") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958uscaau") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958lowecpm") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958eu") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958jkc") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6502") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6503");
    }


    public static boolean isAbtestInGroup0912Family() {
        // Overlaps the 204 groups for bx204104, bx204202, bx204203, bx204202_204207 and bx2044202,
        // but leaves out bx204102, bx204103 and bx204207. It also adds bx204205 and bx2044207,
        // which appear in neither 204 method.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx0912") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx3001") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203102") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203103") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203504") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203104c15") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203104other") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203502") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203503") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203505") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203702") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203802") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203804") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203806") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203803") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805_203806") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203902") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203903") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203904") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203906") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203907") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203903_203904") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204104") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204205") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204203") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202_204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044207");
    }


    public static boolean isRvExtra301332Enabled() {
        // Same layout as isRvExtra301302Enabled, differing only in the extra group names; when one
        // region is edited, edit the other method too or the two experiments will cover different
        // regions.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest);
    }


    public static boolean isAbtest204106() {
        // One exact group only; the other 2041 and 204 variants are not accepted here.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204106");
    }


    public static boolean isAbtest6705() {
        // One exact group, separate from the 6405 and 6406 names used by the regional checks.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6705");
    }


    public static boolean isAbtest203805Family() {
        // Every name here is also in isAbtestInGroup0912Family, so whenever this returns true that
        // method returns true as well. Branches that test both must check this one first.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805_203806") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203902") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203907") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203904");
    }


    public static boolean isRvExtra321372Enabled() {
        // The parentheses matter: abtest must be "each" and the cross-only flag must be "1", and
        // only then is one of the five 321372 extra names accepted. Without them, a lone extra
        // match would satisfy the check.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch("each", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("1", ExtraAdxRewardHelper.adxIsExtraAdxCrossOnlyTest) && (com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372us", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372eulowecpm", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372auca", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372jkc", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372other", ExtraAdxRewardHelper.adxIsRvExtraAbtest));
    }


    public static boolean isAbtest2044208() {
        // Distinct from bx2044202 and bx2044207, which belong to the wider group lists; this one
        // appears in none of them.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044208");
    }


    public static boolean isAbtest204107() {
        // One exact group, not part of isAbtest2041Group or isAbtestGroup204.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204107");
    }

    /*
     * Static checks that read the current A/B test configuration and report which
     * test groups and variants are active.
     */


    /**
     * 是否正常优化用户
     */
    public static boolean isNormalOptimizeUser() {
        // The mediation type is read before the condition is evaluated, so it is fetched even when
        // the banner bidding switch alone already decides the result.
        String networkType = VSPUtils.getInstance().getMediationType();
        // The checks run left to right and stop at the first failure. The literals sit on the left
        // of equals, so a null networkType passes both exclusions, while a null
        // s_optimize_userwaynum fails the last check. TextUtils.isEmpty rejects abtest when it is
        // null or "".
        return !SharedPrefsUtils.isCloseBiddingBanner()
                && !TextUtils.isEmpty(AppActivity.abtest)
                && !"local".equals(networkType)
                && !"default".equals(networkType)
                && "normal".equals(AppActivity.s_optimize_userwaynum);
    }


    /**
     * banner附加的6027ex
     */
    public static boolean hasBannerExtraBx6027Variant(){
        // && binds tighter than ||, so this expression is five separate triples. It is true only
        // when abtest, bannerBaseAbtest and bannerExtraAbtest all match inside one triple; a match
        // spread across different triples gives false. For "bx6101other", either
        // "banner_extra_bx6103ca" or "banner_extra_bx6103other" is accepted as the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx6027eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103ca")
                || StringUtils.isEqual(AppActivity.abtest, "bx6027other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103other");

    }


    /**
     * 命中 bx4968_bx4966 或 bx4968_bx4966_bx5025 且为激励广告
     */
    public static boolean isRewardAdAbEnabled(WAdConfig.AdType adType) {
        // The parentheses are required. Without them, && would bind only to the second group, and
        // "bx4968_bx4966" would pass for every ad type. A null adType gives false, because an enum
        // constant's equals(null) is false.
        return (StringUtils.isEqual(AppActivity.abtest, "bx4968_bx4966")
            || StringUtils.isEqual(AppActivity.abtest, "bx4968_bx4966_bx5025"))
                && WAdConfig.AdType.rewardAd.equals(adType);
    }


    public static boolean isAbBx3207Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx3207");
    }


    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5732
     */
    public static boolean isExtraBx5732Enabled() {
        // Each || branch needs abtest and isBaseAbtest to be the same bx5732 group, and
        // isExtraAbtest to be is_extra_bx5732 with that group's suffix. isExtraAbtest holds one
        // value, so at most one of the 5732 to 5736 checks is true at a time. For example, abtest
        // "bx5732eu", base "bx5732eu" and extra "is_extra_bx5733eu" pass isExtraBx5733Enabled and
        // fail this check.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732other");
    }


    /**
     * banner附加的6221ex
     */
    public static boolean hasBannerExtraBx6221Variant(){
        // This uses the same triple grouping as the 6027 check, so abtest, bannerBaseAbtest and
        // bannerExtraAbtest must match together in one branch. For "bx6101other", the extra value
        // may be "banner_extra_bx6225ca" or "banner_extra_bx6225other".
        return StringUtils.isEqual(AppActivity.abtest, "bx6221eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6221jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225ca")
                || StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225other");

    }


    /**
     * 命中 bx4110_bx5025 且不是 banner 广告
     */
    public static boolean isNonBannerAdAbEnabled(WAdConfig.AdType adType) {
        // A null adType counts as not a banner. bannerAd.equals(null) is false, so its negation is
        // true.
        return StringUtils.isEqual(AppActivity.abtest, "bx4110_bx5025")
                && !WAdConfig.AdType.bannerAd.equals(adType);
    }


    /**
     * Both values are also listed in hasAnyBx5700SeriesVariant, so a user in either group passes
     * both checks.
     */
    public static boolean isAbBx6407Or6426Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx6407")
                || StringUtils.isEqual(AppActivity.abtest, "bx6426");
    }


    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5733
     */
    public static boolean isExtraBx5733Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5733 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733other");
    }


    /**
     * This tests the tag passed in, not AppActivity.abtest. It is true for three exact tags,
     * including "bx5981br", which does not carry the bx5951 prefix.
     */
    public static boolean isBx5951SetTag(String tag) {
        return  StringUtils.isEqual(tag, "bx5951t3f3") ||
                StringUtils.isEqual(tag, "bx5951br") ||
                StringUtils.isEqual(tag, "bx5981br");
    }


    /**
     * This matches four abtest values, not two: "bx6505" and "bx9958other" also return true.
     */
    public static boolean isBx5956OrBx6405Enabled() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx5956t3f4") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6405")||
                StringUtils.isEqual(AppActivity.abtest, "bx6505")||
                StringUtils.isEqual(AppActivity.abtest, "bx9958other");
    }


    public static boolean isBx5529Or6025Enabled() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx5529") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6025");
    }


    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5734
     */
    public static boolean isExtraBx5734Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5734 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734other");
    }


    /**
     * This tests the tag passed in. Besides the three bx5701 regional tags it also accepts
     * "bx6001other".
     */
    public static boolean isBx5701SetTag(String tag) {
        return  StringUtils.isEqual(tag, "bx5701us") ||
                StringUtils.isEqual(tag, "bx5701eu") ||
                StringUtils.isEqual(tag, "bx5701jkc") ||
                StringUtils.isEqual(tag, "bx6001other");
    }


    /**
     * Every value is an exact match. The five bx5732 groups, "bx6407", "bx6426", "bx6722" and
     * "bx6723" also appear in other checks in this class, so one abtest value can make several of
     * these methods true at once.
     */
    public static boolean hasAnyBx5700SeriesVariant() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx203703")||
                StringUtils.isEqual(AppActivity.abtest, "bx6723")||
                StringUtils.isEqual(AppActivity.abtest, "bx6702")||
                StringUtils.isEqual(AppActivity.abtest, "bx6722")||
                StringUtils.isEqual(AppActivity.abtest, "bx6604lowecpm")||
                StringUtils.isEqual(AppActivity.abtest, "bx5704")||
                StringUtils.isEqual(AppActivity.abtest, "bx5705")||
                StringUtils.isEqual(AppActivity.abtest, "bx5702")||
                StringUtils.isEqual(AppActivity.abtest, "bx5703")||
                StringUtils.isEqual(AppActivity.abtest, "bx5905t3f4")||
                StringUtils.isEqual(AppActivity.abtest, "bx5722")||
                StringUtils.isEqual(AppActivity.abtest, "bx5723")||
                StringUtils.isEqual(AppActivity.abtest, "bx5724")||
                StringUtils.isEqual(AppActivity.abtest, "bx5725")||
                StringUtils.isEqual(AppActivity.abtest, "bx5954t3f4")||
                StringUtils.isEqual(AppActivity.abtest, "bx5961br")||
                StringUtils.isEqual(AppActivity.abtest, "bx5981brnotwifi")||
                StringUtils.isEqual(AppActivity.abtest, "bx6022")||
                StringUtils.isEqual(AppActivity.abtest, "bx6023")||
                StringUtils.isEqual(AppActivity.abtest, "bx6101us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx9965us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx9963us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6105us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6105other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6124us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6124eujkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6125us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6125eujkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6133us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6133jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6133eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6202us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6202other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6203us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6203other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6407") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6426") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6428us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6428eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6427us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6427eu");

    }


    /**
     * This is true for eight abtest values, not only "bx6101other". The others are the ru and
     * phmxbr groups, two other-suffixed groups and three lowecpm groups.
     */
    public static boolean isBx6101OtherVariant() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx6101other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6306ru")||
                StringUtils.isEqual(AppActivity.abtest, "bx6306phmxbr")||
                StringUtils.isEqual(AppActivity.abtest, "bx6124other")||
                StringUtils.isEqual(AppActivity.abtest, "bx6125other")||
                StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm")||
                StringUtils.isEqual(AppActivity.abtest, "bx6204lowecpm")||
                StringUtils.isEqual(AppActivity.abtest, "bx6205lowecpm");
    }


    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5735
     */
    public static boolean isExtraBx5735Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5735 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735other");
    }


    /**
     * This tests the tag passed in. Besides "bx6101us" it accepts the three bx6221 tags and
     * "bx6101other".
     */
    public static boolean isBx6101UsSetTag(String tag) {
        return StringUtils.isEqual(tag, "bx6101us") ||
                StringUtils.isEqual(tag, "bx6221eu")||
                StringUtils.isEqual(tag, "bx6221jkc")||
                StringUtils.isEqual(tag, "bx6221lowecpm") ||
                StringUtils.isEqual(tag, "bx6101other");
    }


    public static boolean isBx4804OrAdDebugEnabled() {
        // || stops at the first true operand, so RemoteSwitchReader.isLoadTwoInterAndBidOnce() is called only
        // when abtest is not "bx4804t1".
        return StringUtils.isEqual(AppActivity.abtest, "bx4804t1") || RemoteSwitchReader.isLoadTwoInterAndBidOnce();
    }


    /**
     * This matches eight values, including eu groups such as "bx6428eu" and groups without a
     * region suffix such as "bx6502".
     */
    public static boolean isBx6428UsVariant() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx6428us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6722") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6723") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6428eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6502") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6503") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6522") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6523");
    }


    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5736
     */
    public static boolean isExtraBx5736Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5736 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736other");
    }


    /**
     * The pre-ecpm estimates that a "downkeywords" answer carries, per ad type.
     */
    public static double interPreEcpm;
    public static double rewardPreEcpm;

    /**
     * The segment groups 5732 to 5739: each is the bx5732 group whose extra group is the
     * is_extra_bx57NN of the same region.
     */
    public static boolean isBx5732Group() {
        return isExtraBx5732Enabled();
    }

    public static boolean isBx5733Group() {
        return isExtraBx5733Enabled();
    }

    public static boolean isBx5734Group() {
        return isExtraBx5734Enabled();
    }

    public static boolean isBx5735Group() {
        return isExtraBx5735Enabled();
    }

    public static boolean isBx5736Group() {
        return isExtraBx5736Enabled();
    }

    public static boolean isBx5737Group() {
        return hasExtraBx5737Group();
    }

    public static boolean isBx5738Group() {
        return hasExtraBx5738Group();
    }

    public static boolean isBx5739Group() {
        return isBx5732Enabled();
    }

    /**
     * The groups whose ad use is capped while a power limit is set.
     */
    public static boolean isPowerLimitEnabled() {
        return isBx5701Rewarded();
    }

    /**
     * A load failure that only says a load is already running.
     */
    public static boolean isLoadingMessage(String message) {
        return BusinessHelper.isAdLoadingMessage(message);
    }

    /**
     * The groups for which a pre-ecpm estimate is passed on (the same groups as the on-time
     * request's pricing hooks).
     */
    public static boolean isPreEcpmUploadEnabled() {
        return isLegacyFeatureEnabled();
    }

    /**
     * The groups whose estimate sets the revenue price, and not the keywords.
     */
    public static boolean isRevenueRulesPrimary() {
        return isCoreAbGroup();
    }

    public static boolean isRevenueRulesSecondary() {
        return isBx6132Or6133Variant();
    }

    /**
     * The groups in which a "downkeywords" estimate is kept for both ad types, or for
     * interstitials only.
     */
    public static boolean isDownKeywordsBothEnabled() {
        return isBx4107Enabled();
    }

    public static boolean isDownKeywordsInterEnabled() {
        return isBx4111Group();
    }

    /**
     * The group in which a pre-ecpm answer starts the game's 3002 task.
     */
    public static boolean isCocosTaskEnabled() {
        return isAbtest204106();
    }

    /*
     * The checks below name groups that none of the lists in this class hold, so no group
     * enables them.
     */
    public static boolean isRevenueReportPrimary() {
        return false;
    }

    public static boolean isRevenueReportSecondary() {
        return false;
    }

    public static boolean isKeywordUpdatePrimary() {
        return false;
    }

    public static boolean isKeywordUpdateSecondary() {
        return false;
    }

    public static boolean isCancelInterScheduleOnLoad() {
        return false;
    }

    public static boolean isCancelRewardScheduleOnLoad() {
        return false;
    }

    public static boolean isRevenueRecordEnabled() {
        return false;
    }

    public static boolean isExtraAbtestShowedGroup() {
        return false;
    }

    /*
     * The aggregates isAnyLegacyFeatureEnabled and isAnyNewFeatureEnabled call these names; the
     * checks they stand for are the group checks below that nothing else calls.
     */
    public static boolean isLegacyAbTestActive() {
        return isBx6725Enabled();
    }

    public static boolean isLegacyAbTestExtended() {
        return isAbtest6523Or9958Lowecpm();
    }

    public static boolean isNewAbTestActive() {
        return isBx6725Enabled2();
    }

    public static boolean isNewAbTestGroupEnabled() {
        return isAbtest6705();
    }

    public static boolean isBx6505Group() {
        return StringUtils.isMatch("bx6505", AppActivity.abtest);
    }

    public static boolean isNewAbTestVariantEnabled() {
        return isBx6522Group();
    }

    public static boolean isNewAbTestExtended() {
        return isBx6605LowEcpmGroup();
    }
}
