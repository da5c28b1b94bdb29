package org.cocos2dx.javascript.model;

import ad.almax.mediation.KatAdALMaxAdapter;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.cocos2dx.javascript.AppActivity;

/**
 * Holds only static checks against the current A/B group in AppActivity.abtest; it is abstract so
 * it is never instantiated. Each call reads the field again, so results follow any later change to
 * it.
 */
public abstract class AbTestFlags {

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
}
