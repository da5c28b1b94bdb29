package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;

import androidx.startup.StartUp2Trace;
import androidx.startup.blackswan.BlackSwanController;

import org.cocos2dx.javascript.model.CheckConfigHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

/** The device's label at the program's start, on a phone with too little RAM for ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LowRamDeviceStartTest.ShadowOneGbPhone.class)
public class LowRamDeviceStartTest {

    /** A phone sold with 1 GB: its kernel reports about 0.9 GiB. */
    @Implements(ActivityManager.class)
    public static class ShadowOneGbPhone extends ShadowDeviceActivityManager {
        @Override
        protected long totalMem() {
            return 9 * GIB / 10;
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
    public void aOneGbPhoneStartsWithAdsAndTheTrackingSdksOff() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemokApplication);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("lowram", AppActivity.s_optimize_userwaynum);
        assertEquals(0.9, CheckConfigHelper.ramTotalGb, 1e-6);
        assertTrue(DemokApplication.isLowRam);
        assertFalse(DemokApplication.enableFlag);
        assertFalse(AppActivity.isADShow);
        assertFalse(AppActivity.isBannerShow);
        assertFalse(BlackSwanController.isInitFireBase);
        assertFalse(BlackSwanController.isInitAppsFlyer);
        // AppsFlyer was not started, so no conversion data arrives.
        assertEquals("", DemokApplication.conversionDataJson);
        assertTrue(StartUp2Trace.isTakeover("com/applovin/sdk/AppLovinInitProvider.onCreate()Z"));
    }
}
