/*
 * Copies the remote "is_close_ab_test_close_banner" switch into the stored close-banner flag in
 * CloseBannerTestStore, and writes only when the value has changed.
 */
package ads.banner;

import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

// 业务侧配置底部开关等
public abstract class BottomSwitchConfig {
    public static void setBusinessBottomSwitchConfig(JSONObject config) {

        try {
            if (config.has("is_close_ab_test_close_banner")) {
                String abCloseBanner = config.getString("is_close_ab_test_close_banner");
                boolean isAbCloseBanner = CloseBannerTestStore.isCloseTestBannerAb();
                boolean isAbClose = StringUtils.isEqual("1", abCloseBanner);
                // The write is skipped when the values already match. The string "1" means true
                // and any other string means false.
                if (isAbCloseBanner != isAbClose) {
                    CloseBannerTestStore.setCloseTestBannerAb(isAbClose);
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/utils/BusinessBottomSwitchConfig", "setBusinessBottomSwitchConfig");
            // The failure is reported first and then rethrown unchecked, so a null config or bad
            // JSON stops the caller.
            throw new RuntimeException(e);
        }
    }
}
