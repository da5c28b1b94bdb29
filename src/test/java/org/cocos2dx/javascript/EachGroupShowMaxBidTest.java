package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.ad.AdxFlowBase;

import gameserver.GameServerStandIn;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** As EachGroupShowBidTest, with MAX's ad at eCPM 2000: MAX's is shown and ADX hears its loss. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupShowMaxBidTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adx", "is_rv_extra_bx321372other:1133");
        System.setProperty("gameserver.each.insert", "fs101011:ins-1,ins-2,ins-3");
        System.setProperty("stubs.ad.revenue", "2");
    }

    @Test
    public void maxBiddingAboveTheAdxAdIsShownAndAdxLoses() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        EachGroupShowBidTest.loadMaxAndShow(activity);
        waitFor(() -> Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString().contains("adClosed"));
        assertEquals("[loss 1133 price=2000.0]", GameServerStandIn.notices().toString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        activity.finish();
    }
}
