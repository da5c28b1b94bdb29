package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import app.ad.AdxFlowBase;
import app.business.AdxBannerHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ADX banner of the 116013 block: the stand-in's banner block under that id makes the start
 * of the channels show it, loaded from the ad server stand-in, and its paid revenue goes out as a
 * banner revenue report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EachGroupAdxBannerOtherTest.SizedWebView.class)
public class EachGroupAdxBannerOtherTest extends EachGroupStartBase {

    /** As on a device, a page takes the frame that its container lays it out in. */
    @Implements(WebView.class)
    public static class SizedWebView extends AdxFlowBase.PageLoadingWebView {
        @RealObject private WebView page;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            ReflectionHelpers.setField(View.class, page, "mLeft", left);
            ReflectionHelpers.setField(View.class, page, "mTop", top);
            ReflectionHelpers.setField(View.class, page, "mRight", right);
            ReflectionHelpers.setField(View.class, page, "mBottom", bottom);
            return true;
        }
    }

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adxBanner", "ba87010:1137:2:5:116013");
    }

    @Test
    public void otherAdxBannerShowsFromTheStartAndReportsItsRevenue() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
        waitFor(() -> AdxBannerHelper.isOtherSdkReady() && AdxBannerHelper.isBannerReady());
        assertTrue(AdxBannerHelper.isOtherSdkReady() && AdxBannerHelper.isBannerReady());
        // the screen is drawn, as on a device, so the banner is seen
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> {
            screen.getViewTreeObserver().dispatchOnPreDraw();
            return firebase.getLoggedEventNames().contains("Total_Ads_Revenue_001");
        });
        assertTrue(firebase.getLoggedEventNames().toString(),
                firebase.getLoggedEventNames().contains("Total_Ads_Revenue_001"));
        activity.finish();
    }
}
