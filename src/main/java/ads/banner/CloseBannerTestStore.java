/*
 * Stores one boolean, whether the test banner A/B close switch is on, in the MMKV store from
 * PrefsManager. Reads return false until the flag is first written.
 */
package ads.banner;

import com.zaldetec.juggle.common.utils.PrefsManager;

// 是否关闭banner广告ab
public abstract class CloseBannerTestStore {

    public static boolean isCloseTestBannerAb() {
        boolean isCloseBanneAb = PrefsManager.getInstance().getMmkv().getBoolean("key_is_close_test_banner_ab", false);
        new StringBuilder().append("是否关闭test ab banner").append(isCloseBanneAb);
        return isCloseBanneAb;
    }

    public static void setCloseTestBannerAb(boolean isClose) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_close_test_banner_ab", isClose);
    }
}
