package appsflyer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.IntDataAFInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** GlDataManager's AppsFlyer holder is this adapter: once initialised, its events reach AppsFlyer. */
@RunWith(RobolectricTestRunner.class)
public class PaAppsFlyerDataAdapterTest {

    @Test
    public void eventAfterInitReachesAppsFlyer() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(GlDataManager.appsflyer instanceof PaAppsFlyerDataAdapter);
        PaAppsFlyerDataAdapter adapter = (PaAppsFlyerDataAdapter) GlDataManager.appsflyer;
        adapter.init2(app, "dev-key", "ta-1", "", new IntDataAFInterface() {
            @Override public void onConversionDataSuccess(Map<String, Object> conversionData) { }
            @Override public void onConversionDataFail(String error) { }
            @Override public void onAppOpenAttribution(Map<String, String> attributionData) { }
            @Override public void onAttributionFailure(String error) { }
        });
        adapter.start2(app);
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> values = new HashMap<>();
        values.put("level", 3);
        GlDataManager.appsflyer.eventTracking("s_level_up", values);

        List<String> names = AppsFlyerLib.getInstance().getLoggedEventNames();
        int last = names.lastIndexOf("s_level_up");
        assertTrue(last >= 0);
        assertEquals(Collections.singletonMap("level", 3), AppsFlyerLib.getInstance().getLoggedEventValues().get(last));
        assertEquals("ta-1", AppsFlyerLib.getInstance().getAdditionalData().get("ta_distinct_id"));
    }
}
