/*
 * Reads and writes two stored integer flags; isUseRn also returns false whenever AdModeManager
 * reports native ad mode.
 */
package app.ad.convert;

import com.zaldetec.juggle.common.utils.PrefsManager;

import admode.AdModeManager;

public abstract class RctSwitchHelper {

  public static boolean isUseRn() {
    return PrefsManager.getInstance().getMmkv().getInt("use_rn",0)==1 && !AdModeManager.getInstance().isNativeAdMode();
  }

  public static boolean isRnEnabled(){
    return PrefsManager.getInstance().getMmkv().getInt("enable_rn",0)==1;
  }

  public static void setUseRn(boolean useRn) {
    PrefsManager.getInstance().getMmkv().putInt("use_rn",useRn?1:0);
  }

  /**
   * Stores the raw value, but isRnEnabled treats only exactly 1 as enabled.
   */
  public static void setRnEnabled(int type) {
    PrefsManager.getInstance().getMmkv().putInt("enable_rn",type);
  }
}
