/*
 * Two gate checks that compare keys inherited from AdConfigHolder against fixed codes, one for
 * full-screen ads and one for rewarded ads.
 */
package app.flags;

import com.zaldetec.juggle.common.utils.StringUtils;

import corridor.AdConfigHolder;

public abstract class AdGateSwitches extends AdConfigHolder {


  public static boolean isFullScreenGateEnabled() {
    return StringUtils.isEqual(getAdUnitKey(), "fsg_123002");
  }


  public static boolean isRewardGateEnabled() {
    return StringUtils.isEqual(getAdSourceKey(), "rvg_123002");
  }
}
