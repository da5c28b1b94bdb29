package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.app.Application;

import org.cocos2dx.javascript.model.CheckConfigHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

/**
 * The device's label at the next start, which reads the total RAM that the first start stored.
 * A class of its own: its cases share one process's store, and the phone differs from
 * LowRamDeviceStartTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LowRamDeviceNextStartTest.ShadowBoundaryPhone.class)
public class LowRamDeviceNextStartTest {

    /** A phone whose kernel reports 1.1 GiB, the most that is still labelled lowram. */
    @Implements(ActivityManager.class)
    public static class ShadowBoundaryPhone extends ShadowDeviceActivityManager {
        @Override
        protected long totalMem() {
            return 11 * GIB / 10;
        }

        @Override
        protected long advertisedMem() {
            return GIB;
        }

        @Override
        protected long availMem() {
            return GIB / 2;
        }
    }

    @Test
    public void aPhoneWithOnePointOneGibIsStillLowramAtTheNextStart() {
        Application application = RuntimeEnvironment.getApplication();
        assertEquals("lowram", AppActivity.s_optimize_userwaynum);

        application.onCreate();

        assertEquals("lowram", AppActivity.s_optimize_userwaynum);
        assertEquals(1.1, CheckConfigHelper.ramTotalGb, 0.0);
    }
}
