package org.cocos2dx.javascript.model.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldetec.juggle.common.utils.PrefsManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The first open is the install's first cold start: the cold-start push plan (7013) is timed at
 * noon seven days after it, and the process knows it is the first install's.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstColdStartPushTimeTest {

    @Test
    public void theColdStartPlanIsTimedFromTheFirstOpen() {
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(AppActivity.class).setup();
        long firstOpen = PrefsManager.getInstance().getLong("s_is_first_open_time", 1L);
        assertTrue(AppActivity.isFirstIntall);

        AppActivity.opewaynum = "7013";
        assertEquals(DateTimeUtils.addDaysAtTime(firstOpen, 7, 12, 0), PushTimeScheduler.getPushTimeByWayNum(1));
    }
}
