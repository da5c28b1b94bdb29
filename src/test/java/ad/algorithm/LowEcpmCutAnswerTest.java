package ad.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The inter-cut manager sends its recorded MAX ads to the low-eCPM cut server (the stand-in) and
 * hands its "data" to the caller: nothing recorded yet, no cut; after a cheap ad is recorded,
 * the cut is on.
 */
@RunWith(RobolectricTestRunner.class)
public class LowEcpmCutAnswerTest {

    @Test
    public void recordedCheapAdTurnsTheCutOn() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).get();
        DemokApplication.pendingInfo = "max";
        System.setProperty("gameserver.lowEcpmCut", "1.0");
        AlgorithmInterCutManager manager = AlgorithmInterCutManager.getInstance();
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            assertEquals(0, ask(manager, activity).getInt("cut"));

            WAdConfig shown = new WAdConfig();
            shown.adType = WAdConfig.AdType.interstitialAd;
            shown.adRevenue = 0.0002;
            shown.adUnitId = "inter-unit-1";
            shown.networkName = "AppLovin";
            manager.saveCutAdConfigInfo(shown, "max");
            Thread.sleep(500);

            JSONObject second = ask(manager, activity);
            assertEquals(1, second.getInt("cut"));
            assertEquals(0.2, second.getDouble("ecpm"), 1e-9);
        } finally {
            server.stop();
            System.clearProperty("gameserver.lowEcpmCut");
        }
    }

    private static JSONObject ask(AlgorithmInterCutManager manager, AppActivity activity) throws Exception {
        List<String> answers = new CopyOnWriteArrayList<>();
        manager.requestEcpm("1", "game", null, activity, new EcpmCallback() {
            @Override public void onSuccess(String data) { answers.add(data); }
            @Override public void onFailure() { answers.add("failure"); }
        });
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
        assertTrue(answers.toString(), answers.size() == 1 && !"failure".equals(answers.get(0)));
        return new JSONObject(answers.get(0));
    }
}
