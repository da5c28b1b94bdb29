package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.startup.StartUp2Trace;
import androidx.startup.blackswan.BlackSwanController;

import org.cocos2dx.javascript.model.CheckConfigHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's label at the program's start, on the tests' 4 GB phone (ShadowDeviceActivityManager). */
@RunWith(RobolectricTestRunner.class)
public class DeviceClassStartTest {

    @Test
    public void aFourGbPhoneIsNormalAndKeepsAds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemokApplication);

        assertEquals("normal", AppActivity.s_optimize_userwaynum);
        assertTrue(AppActivity.keywordsList.contains("device:normal"));
        assertEquals(3.7, CheckConfigHelper.ramTotalGb, 1e-6);
        assertFalse(DemokApplication.isLowRam);
        assertTrue(DemokApplication.enableFlag);
        assertTrue(AppActivity.isADShow);
        assertTrue(AppActivity.isBannerShow);
        assertTrue(AppActivity.isInsertShow);
        assertTrue(BlackSwanController.isInitFireBase);
        assertTrue(BlackSwanController.isInitAppsFlyer);
        assertFalse(StartUp2Trace.isTakeover("com/applovin/sdk/AppLovinInitProvider.onCreate()Z"));
    }
}
