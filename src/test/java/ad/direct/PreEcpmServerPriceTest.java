package ad.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.AdConfigSetup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A shown interstitial goes into the pre-eCPM history and is sent to the eCPM server (the
 * stand-in); the price it answers (the history's revenue × 1000) sets the inter keyword, and its
 * request code is kept for the ad unit.
 */
@RunWith(RobolectricTestRunner.class)
public class PreEcpmServerPriceTest {

    @Test
    public void serverPriceSetsTheInterKeyword() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).get();
        AppActivity.abtest = "bx4107";
        AppActivity.interKeyword = "";
        WAdConfig shown = new WAdConfig();
        shown.adType = WAdConfig.AdType.interstitialAd;
        shown.adRevenue = 0.025;
        shown.adUnitId = "inter-unit-1";
        shown.networkName = "AppLovin";
        String expected = AdConfigSetup.getKeywordByEcpm(WAdConfig.AdType.interstitialAd, 25.0);
        assertFalse(expected.isEmpty());

        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            AlgorithmPreEcpmNewHelper.getNewPreEcpmFromServerOnTime(false, activity, shown);
            for (int i = 0; i < 200 && !expected.equals(AppActivity.interKeyword); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
        assertEquals(expected, AppActivity.interKeyword);
        assertEquals(expected, VSPUtils.getInstance().getStringOrDefault("interKeyword", ""));
    }
}
