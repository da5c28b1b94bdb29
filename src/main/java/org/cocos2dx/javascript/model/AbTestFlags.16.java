package org.cocos2dx.javascript.model;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.cocos2dx.javascript.AppActivity;

import adunit.DynamicAdunitConfig;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.floor.AdUnitGate;
import ad.adx2.BusinessCutHelper;
import diagnostics2.ExceptionReporter;

public abstract class AbTestFlags {
  /**
   * Only adLoaded is volatile. The other static flags give no cross-thread visibility guarantee.
   */
  public static volatile boolean adLoaded = false;
  public static double ratio = 0;
  /**
   * Read by isBx3000SeriesEnabled, where it affects only the bx320002 group.
   */
  public static boolean adFlag = false;

  public static boolean defaultEnabled = true;
  public static boolean enabled = true;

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
        || FeatureSwitches.isSwitch19()
        || FeatureSwitches.isSwitch23()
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
        || FeatureSwitches.isSwitch20()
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
    return AdUnitGate.matchesFirstGroup(AppActivity.abtest)
        || AdUnitGate.matchesSecondGroup(AppActivity.abtest);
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


}
