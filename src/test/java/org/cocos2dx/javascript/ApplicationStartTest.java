package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import midano.PushParseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the Application starts before any activity: attribution and the push plans. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void attributionArrivesAndThePushPlansAreReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemokApplication);
        // The AppsFlyer stand-in answers the conversion listener on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DemokApplication.conversionDataJson, DemokApplication.conversionDataJson.contains("Organic"));
        assertEquals("", DemokApplication.mediaSource);
        assertEquals(GlDataManager.thinking.distinctId(), AppsFlyerLib.getInstance().getCustomerUserId());

        assertNotNull(PushParseHelper.getPlan("sp_key_push_uninstall"));
    }
}
