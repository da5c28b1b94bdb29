package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.ad.AdxFlowBase;

import gameserver.GameServerStandIn;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** As EachGroupRewardBidTest, with MAX's rewarded ad at eCPM 2000: MAX's is shown and ADX hears its loss. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupRewardMaxBidTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adx", "is_rv_extra_bx321372other:1133");
        System.setProperty("gameserver.each.adxReward", "1144");
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2");
        System.setProperty("gameserver.each.abConfig", "{\"reward\":{\"loader\":{\"load_id\":\"rvl_1001\"}}}");
        System.setProperty("stubs.ad.revenue", "2");
    }

    @Test
    public void maxBiddingAboveTheAdxRewardedAdIsShownAndAdxLoses() throws Exception {
        AppActivity activity = EachGroupRewardBidTest.startLoadAndShow();
        waitFor(() -> Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString().contains("\"rewardAd\",\"stage\":\"adClosed\""));
        assertEquals("[loss 1144 price=2000.0]", GameServerStandIn.notices().toString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        activity.finish();
    }
}
