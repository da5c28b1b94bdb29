package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import app.ad.each.AbEachController;
import app.reward2.AdLoadCallback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user whose AB answer comes in AB3.0's config_v1 form: AbTestInfoModel turns it into
 * the ad config and AEMaxRewardManager builds the rewarded loader that the answer names, which
 * then loads the answer's units.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupConfigV1Test extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.abForm", "config_v1");
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2,rw-3");
    }

    @Test
    public void theConfigV1AnswerBuildsTheRewardLoader() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !AppActivity.countryCode.isEmpty());

        List<String> events = new CopyOnWriteArrayList<>();
        // what NetworkMonitor asks when the network comes back: MaxLogic hands it to the reward loader
        AbEachController.getInstance().setAdEventListener(new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { events.add("loaded " + c.adUnitId); }
            @Override public void onAdFailed(String unit, String msg) { events.add("failed " + msg); }
        });
        // the start's own preload may already be loading: that second call is refused, the units load
        Set<String> loaded = Set.of("loaded rw-1", "loaded rw-2", "loaded rw-3");
        waitFor(() -> events.containsAll(loaded));
        assertTrue(events.toString(), events.containsAll(loaded));
    }
}
