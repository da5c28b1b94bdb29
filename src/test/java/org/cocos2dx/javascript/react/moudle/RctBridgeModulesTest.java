package org.cocos2dx.javascript.react.moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** NativeEnv, NativeInitAdSdk and NativeAdBridge called as the JS side calls them, answering through the Promise. */
@RunWith(RobolectricTestRunner.class)
public class RctBridgeModulesTest {

    /** A JS-side promise: keeps what the module settled it with. */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ReactApplicationContext reactContext = new ReactApplicationContext(context);

    @After
    public void tearDown() {
        System.clearProperty("stubs.ad.country");
    }

    @Test
    public void envAnswersWithTheDeviceAndItsSim() throws Exception {
        RctNativeEnvModule env = new RctNativeEnvModule(reactContext);
        Answer info = new Answer();
        env.getAppCommonInfo(info);
        JSONObject json = new JSONObject((String) info.value);
        assertEquals(context.getPackageName(), json.getString("bundleId"));
        assertEquals(Build.MODEL, json.getString("model"));

        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("45204");
        Answer mccMnc = new Answer();
        env.getMCCMNC(mccMnc);
        assertEquals("45204", mccMnc.value);
    }

    @Test
    public void adSdkStartsFromJsAndAnInterstitialLoadsThroughTheBridge() {
        System.setProperty("stubs.ad.country", "VN");
        Answer init = new Answer();
        new RctNativeInitAdSdkModule(reactContext).initAdSdk("{\"mediationProvider\":\"max\"}", "{\"platformType\":\"max\"}", init);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> result = ((WritableMap) init.value).toHashMap();
        assertEquals(0, ((Number) result.get("status")).intValue());
        assertEquals("VN", result.get("countryCode"));
        assertEquals("complete", result.get("msg"));

        // The JS side makes the unit's ad (isInterAvailable), loads it, and then finds it ready (isInterValid).
        RctNativeAdBridgeModule bridge = new RctNativeAdBridgeModule(reactContext);
        assertFalse(bridge.isInterValid("rn-ins-1"));
        assertTrue(bridge.isInterAvailable("rn-ins-1"));
        Answer load = new Answer();
        bridge.loadInter("rn-ins-1", load);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onHuInterLoadSuccess", ((WritableMap) load.value).toHashMap().get("action"));
        assertTrue(bridge.isInterValid("rn-ins-1"));
    }
}
