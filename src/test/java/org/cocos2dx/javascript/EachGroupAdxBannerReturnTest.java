package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import app.ad.AdxFlowBase;
import app.business.AdxBannerHelper;
import com.blockblast.vn.R;
import org.cocos2dx.javascript.model.PrivacyPolicyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The ADX banner (group ba87010, two banners of 600 seconds each) that a page opened from the
 * settings dialog takes away is back in the game after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupAdxBannerReturnTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adxBanner", "ba87010:1137:2:600");
    }

    @Test
    public void theAdxBannerIsBackAfterTermsFromTheSettings() throws Exception {
        PrivacyPolicyManager.getInstance().setAccepted(true);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(AdxBannerHelper::isBannerReady);

        EachGroupBannerReturnTest.visitFromSettings(game, R.id.terms);
        waitFor(AdxBannerHelper::isBannerReady);
        assertTrue("no ADX banner back after Terms", AdxBannerHelper.isBannerReady());
    }
}
