package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import app.ad.AdxFlowBase;
import app.business.AdxBannerHelper;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ADX banner of the 116012 groups: the stand-in's banner block (group ba87010, 2 banners of 1
 * second each) makes the start of the channels show it, loaded from the ad server stand-in; after
 * its second the next banner takes its place, and after the second one the round ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupAdxBannerTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adxBanner", "ba87010:1137:2:1");
    }

    @Test
    public void adxBannerShowsFromTheStartAndRotatesForItsGroup() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Set<View> shown = new HashSet<>();
        waitFor(() -> {
            if (AdxBannerHelper.isBannerReady()) {
                shown.add(content.getChildAt(content.getChildCount() - 1));
            }
            return shown.size() == 2 && !AdxBannerHelper.isBannerReady();
        });
        assertEquals(2, shown.size());
        assertFalse(AdxBannerHelper.isBannerReady());
        activity.finish();
    }
}
