/*
 * Boolean gates that turn banner ad behaviors on or off by comparing an A/B code string with fixed
 * literals. Some read static fields on the golden-time, bidding-banner, normal-refresh and 72006
 * helper classes. Others read PrefsManager's A-code value at each call. Several also need a
 * companion value to be present or positive. The gates wrapped in try report any exception and
 * answer false.
 */
package app.flags;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.extra.BaBannerExtraHelper;
import app.extra.ExtraBiddingBannerHelper;
import app.extra.ExtraGoldenTimeHelper;
import app.extra.ExtraNormalBannerRefreshTimeHelper;
import app.extra.ExtraBusinessHelperBy72006;

import diagnostics2.ExceptionReporter;

public abstract class AdBannerSwitches {


  /**
   * True only when the golden-time helper's code is "ba118102" and its JSON has been set; a
   * matching code without JSON still gives false.
   */
  public static boolean canSetBannerGoldenTime() {
    try {
      if (StringUtils.isEqual("ba118102", ExtraGoldenTimeHelper.baAbEach)
          && ExtraGoldenTimeHelper.goldenTimeJson != null) {
        return true;
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/almax/abeach/AEBannerConfigModel", "isAllowSetBannerGoldenTime");
    }
    return false;
  }


  /**
   * Needs one of two base codes and also an extra segment that StringUtils.isValid accepts.
   */
  public static boolean isAllowAd87Bidding() {
    return (StringUtils.isEqual("ba87015", BaBannerExtraHelper.baBaseAbeach) || StringUtils.isEqual("ba87013ru",
        BaBannerExtraHelper.baBaseAbeach)) && StringUtils.isValid(BaBannerExtraHelper.baExtraSegment);
  }

  /**
   * Reads the bidding-banner helper's code directly, with no exception handling.
   */
  public static boolean isAllowAd118002() {
    return StringUtils.isEqual("ba118002", ExtraBiddingBannerHelper.baAbEach);
  }


  /**
   * Matches any of twelve listed codes on the 72006 helper, and also needs a refresh time above
   * zero. A zero or negative time disables the gate even when the code matches, and a new group
   * only passes once its code is added here.
   */
  public static boolean isAllowBiddingBannerAndRefreshTime() {
    try {
      if ((StringUtils.isEqual("ba72006", ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual(
          "ba72007", ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba72032",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba87009",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba87010",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba87003",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba87015",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba87013ru",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba87012us",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba87011",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba107014",
          ExtraBusinessHelperBy72006.baBaseAbEach) || StringUtils.isEqual("ba118102",
          ExtraBusinessHelperBy72006.baBaseAbEach))
          && ExtraBusinessHelperBy72006.biddingBannerRefreshTime > 0) {
        return true;
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/almax/abeach/AEBannerConfigModel",
          "isAllowSetBiddingBannerAndRefreshTimeBy72006");
    }

    return false;
  }


  /**
   * One code only, and as above the refresh time must be positive for the gate to open.
   */
  public static boolean isAllowNormalBannerAndRefreshTime() {
    try {
      if (StringUtils.isEqual("ba87008eujkclowecpm",
          ExtraNormalBannerRefreshTimeHelper.baAbEach)
          && ExtraNormalBannerRefreshTimeHelper.normalBannerRefreshTime > 0) {
        return true;
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/almax/abeach/AEBannerConfigModel",
          "isAllowSetNormalBannerAndRefreshTime");
    }
    return false;
  }

  /**
   * This and the gates below compare PrefsManager's A-code value on every call, so they follow it
   * when it changes.
   */
  public static boolean isAllowAd116014() {
    return StringUtils.isEqual("ba116014", PrefsManager.getInstance().getAbCodeAValue());
  }


  public static boolean isAllowAd116015() {
    return StringUtils.isEqual("ba116015", PrefsManager.getInstance().getAbCodeAValue());
  }


  public static boolean isAllowAd128007() {
    return StringUtils.isEqual("ba128007", PrefsManager.getInstance().getAbCodeAValue());
  }


  public static boolean isAllowAd128007Eujk() {
    return StringUtils.isEqual("ba128007eujkclowecpm", PrefsManager.getInstance().getAbCodeAValue());
  }


  /**
   * Either of the two listed codes enables this gate.
   */
  public static boolean isAllowAd6805() {
    String abCodeAValue = PrefsManager.getInstance().getAbCodeAValue();
    return StringUtils.isEqual("ba6805eujkclowecpm", abCodeAValue) || StringUtils.isEqual("ba6805usother",
        abCodeAValue);
  }


  public static boolean isAllowAd72006() {
    return StringUtils.isEqual("ba72006", PrefsManager.getInstance().getAbCodeAValue());
  }


  public static boolean isAllowAd72007() {
    return StringUtils.isEqual("ba72007", PrefsManager.getInstance().getAbCodeAValue());
  }


  public static boolean isAllowAd87012Us() {
    return StringUtils.isEqual("ba87012us", PrefsManager.getInstance().getAbCodeAValue());
  }
}
