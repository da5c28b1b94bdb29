package app.talnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeDkInfoManagerTest {

    /** A shown ad whose creative the SafeDK collection knows is uploaded with the app id from its click link. */
    @Test
    public void shownAdIsMatchedWithCollectedSafeDkInfo() throws Exception {
        HashMap<String, JSONObject> collected = new HashMap<>();
        collected.put("review-7", new JSONObject()
                .put("clickUrl", "market://details?id=com.example.puzzle")
                .put("sdk", "com.applovin")
                .put("id", "42"));
        TalneTixManager.getInstance().setSafeConfigMap(collected);

        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.interstitialAd;
        config.networkName = "AppLovin";
        config.adCreateId = "create-7";
        config.adCreateReviewId = "review-7";
        SafeDkInfoManager.getInstance().setEnabled(true);
        SafeDkInfoManager.getInstance().onAdShowSuccess(config);

        JSONObject upload = null;
        long deadline = System.currentTimeMillis() + 5000;
        while (upload == null && System.currentTimeMillis() < deadline) {
            for (JSONObject event : TalneTixManager.getInstance().getRecordedEvents()) {
                if (AdqKeyCommonType.ADQ_COLLECT_AD_SAFE_CODE_INFO.name().equals(event.optString("type"))) {
                    upload = event;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(upload);
        assertEquals("com.example.puzzle", upload.getString("value2"));
        JSONObject safeInfo = new JSONObject(upload.getString("value4"));
        assertEquals("com.example.puzzle", safeInfo.getString("appId"));
        assertFalse(safeInfo.has("id"));
    }
}
