package app.ad.each;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ad.logic.AdEventListener;
import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.AbTestInfoModel;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user's AB-test answer (the stand-in) handed to AbEachController picks MAX and its
 * insert and reward units: the ones the answer gives for the user's groups.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupConfigTest {

    @Test
    public void eachAnswerGivesTheGroupsUnits() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).get();
        System.setProperty("gameserver.abGroups", "each");
        System.setProperty("gameserver.each.insert", "fs6822:insert-a,insert-b");
        System.setProperty("gameserver.each.reward", "rv_standin:reward-a");
        List<String> events = new CopyOnWriteArrayList<>();
        AbTestInfoModel model = new AbTestInfoModel();
        model.setCallback(new AbTestInfoModel.AbTestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                AbEachController.getInstance().getConfigFromServer(activity, result.optJSONObject("ad_info"),
                        new AdEventListener() {
                            @Override
                            public void onEvent(String insert, String reward, String banner, String bannerEvents) {
                                events.add(insert + "|" + reward);
                            }

                            @Override
                            public void onClose() {
                                events.add("closed");
                            }
                        });
            }

            @Override
            public void onFailure(JSONObject errorMsg) {
                events.add("failed " + errorMsg);
            }
        });
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            model.requestAbTest(activity);
            for (int i = 0; i < 200 && events.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(50);
            }
        } finally {
            server.stop();
            System.clearProperty("gameserver.abGroups");
            System.clearProperty("gameserver.each.insert");
            System.clearProperty("gameserver.each.reward");
        }
        assertEquals(List.of("insert-a,insert-b|reward-a"), events);
    }
}
