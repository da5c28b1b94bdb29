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
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.model.AdConfigSetup;
import org.cocos2dx.javascript.model.Admodel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old pre-eCPM helper's protobuf requests against the game-server stand-in: the on-time price
 * ("Normal" body, api-one.example/ecpm) and the later fetch of a sent history's price by its
 * request id (collector.example/send, then realtime.backend.example/get). The price is the shown
 * ads' revenue × 1000; it sets the keyword and is stored for the ad unit.
 */
@RunWith(RobolectricTestRunner.class)
public class PreEcpmProtobufPriceTest {

    private GameServerStandIn server;
    private AppActivity activity;

    @Before
    public void startServer() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).get();
        AppActivity.abtest = "A";
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static WAdConfig shown(WAdConfig.AdType type, double revenue, String unit) {
        WAdConfig config = new WAdConfig();
        config.adType = type;
        config.adRevenue = revenue;
        config.adUnitId = unit;
        config.networkName = "AppLovin";
        return config;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
    }

    @Test
    public void onTimePriceSetsTheInterKeyword() throws Exception {
        AppActivity.interKeyword = "";
        String expected = AdConfigSetup.getKeywordByEcpm(WAdConfig.AdType.interstitialAd, 25.0);
        assertFalse(expected.isEmpty());

        AlgorithmPreEcpmOldHelper.getPreEcpmFromServerOnTime(false, activity,
                shown(WAdConfig.AdType.interstitialAd, 0.025, "inter-unit-1"));
        await(() -> expected.equals(AppActivity.interKeyword));

        assertEquals(expected, AppActivity.interKeyword);
        assertEquals("25.0", VSPUtils.getInstance().getInterPreEcpm());
        assertEquals("25.0", VSPUtils.getInstance().getPreValue("inter-unit-1"));
        assertEquals(DemokApplication.reqUUID, VSPUtils.getInstance().getReqCode("inter-unit-1"));
    }

    @Test
    public void dynamicPriceOfTheSentHistoryIsStoredForTheAdUnit() throws Exception {
        AppActivity.rewardKeyword = "";
        String expected = AdConfigSetup.getKeywordByEcpm(WAdConfig.AdType.rewardAd, 40.0);
        assertFalse(expected.isEmpty());
        WAdConfig reward = shown(WAdConfig.AdType.rewardAd, 0.04, "reward-unit-1");

        AlgorithmPreEcpmOldHelper.sendEcpmModel(false, activity, reward);
        AlgorithmPreEcpmOldHelper.requestDynamicEcpm(activity, reward);
        await(() -> "40.0".equals(VSPUtils.getInstance().getPreValue("reward-unit-1")));

        assertEquals("40.0", VSPUtils.getInstance().getPreValue("reward-unit-1"));
        assertEquals(DemokApplication.reqUUID, VSPUtils.getInstance().getReqCode("reward-unit-1"));
        assertEquals(expected, AppActivity.rewardKeyword);
        assertEquals("40.0", VSPUtils.getInstance().getRewardPreEcpm());
    }

    @Test
    public void coldStartWithoutAnAdConfigStoresBothPrices() throws Exception {
        AlgorithmPreEcpmOldHelper.saveAdHistory(Admodel.UserAdEcpmReq.newBuilder());
        AlgorithmPreEcpmOldHelper.recordAdHistory(shown(WAdConfig.AdType.interstitialAd, 0.025, "inter-unit-1"));
        AlgorithmPreEcpmOldHelper.recordAdHistory(shown(WAdConfig.AdType.rewardAd, 0.04, "reward-unit-1"));
        VSPUtils.getInstance().setInterPreEcpm("");
        VSPUtils.getInstance().setRewardPreEcpm("");

        AlgorithmPreEcpmOldHelper.getPreEcpmFromServerOnTime(true, activity, null);
        await(() -> "40.0".equals(VSPUtils.getInstance().getRewardPreEcpm()));

        assertEquals("25.0", VSPUtils.getInstance().getInterPreEcpm());
        assertEquals("40.0", VSPUtils.getInstance().getRewardPreEcpm());
    }
}
