package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import ads.banner.ExtraAdxBannerHelperBy116012;
import app.ad.AdxFlowBase;
import app.business.AdxBannerHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ADX banner of the 116012 groups: the start of the channels shows it, loaded from the ad
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupAdxBannerTest extends EachGroupStartBase {

    @Test
    public void adxBannerShowsFromTheStartForItsGroup() throws Exception {
        ExtraAdxBannerHelperBy116012.parseAdxBannerConfig(new JSONObject().put("adx_extra_banner_116012",
                new JSONObject().put("adx_platform_multiple", "adx").put("adx_ba_adunit_multiple", "1137")
                        .put("adx_ba_base_abeach", "ba87010").put("show_count", 3)));

        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(AdxBannerHelper::isBannerReady);
        assertTrue(AdxBannerHelper.isBannerReady());
    }
}
