package org.cocos2dx.javascript.react.moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.zenvolio.ReactInstanceController;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NativeVsp, NativeDataCenter and NativeDataReport called as the JS side calls them. */
@RunWith(RobolectricTestRunner.class)
public class RctNativeModulesTest {

    private Context context;
    private ReactApplicationContext reactContext;

    private int threshold;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        reactContext = new ReactApplicationContext(context);
        PrefsManager.getInstance().init(context);
        threshold = PrefsManager.getInstance().getThreshold();
    }

    @After
    public void tearDown() {
        // the store is a process-wide singleton: give the next test the slot it had
        PrefsManager.getInstance().setThreshold(threshold);
    }

    @Test
    public void vspKeepsTheLastShownEcpmPerThresholdSlot() {
        RctNativeVspModule vsp = new RctNativeVspModule(reactContext);
        PrefsManager.getInstance().setThreshold(3);
        vsp.setInterLastShowEcpmSince(2.5);
        vsp.setRewardLastShowEcpmSince(7.25);

        assertEquals(2.5, vsp.getInterLastShowEcpmSince(), 0);
        assertEquals(7.25, vsp.getRewardLastShowEcpmSince(), 0);
        assertEquals(3, vsp.getAdWayNum());
        PrefsManager.getInstance().setThreshold(4);
        assertEquals(0, vsp.getInterLastShowEcpmSince(), 0);
    }

    @Test
    public void vspPutPromisesOfTheStartedHostSettle() {
        // The host built by the Application makes its modules on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        RctNativeVspModule vsp = null;
        for (NativeModule module : ReactInstanceController.getInstance().getReactNativeHost(
                RuntimeEnvironment.getApplication()).getReactInstanceManager().getNativeModules()) {
            if ("NativeVsp".equals(module.getName())) {
                vsp = (RctNativeVspModule) module;
            }
        }
        Answer string = new Answer();
        Answer number = new Answer();
        Answer flag = new Answer();
        vsp.putStringAsync("rn_name", "lv9", string);
        vsp.putIntAsync("rn_level", 9, number);
        vsp.putBooleanAsync("rn_sound", true, flag);

        assertEquals(Arrays.asList(true, true, true), Arrays.asList(string.value, number.value, flag.value));
        assertEquals("lv9", vsp.getString("rn_name", ""));
        assertEquals(9, vsp.getInt("rn_level", 0));
    }

    @Test
    public void dataCenterGivesTheDeviceRingerMode() {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, new RctNativeDataCenterModule(reactContext).getRingerMode());
    }

    @Test
    public void dataReportSendsTheAdConfigFailureToAnalytics() throws Exception {
        GlDataManager.thinking.initSS(context, "rn-test");
        new RctNativeDataReportModule(reactContext).reportLoadAdInfoFromServerFail("config timeout");

        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(context, "rn-test", ""));
        JSONObject found = null;
        for (int i = 0; i < 200 && found == null; i++) {
            for (JSONObject event : sdk.getTrackedEvents()) {
                if ("s_rn_event".equals(event.getString("#event_name"))) {
                    found = event.getJSONObject("properties");
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(found);
        assertEquals("200", found.getString("status"));
        assertEquals("config timeout", found.getString("reason"));
    }
}
