package app.ads.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.hs.adx.hella.internal.AdData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.ui.ContextRegistry;

/** Where an ad click goes: the deeplink, a landing page in the browser, store links in the store app. */
@RunWith(RobolectricTestRunner.class)
public class ClickRoutingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextRegistry.init(app);
        // An intent no installed app can open fails, as on a device.
        shadowOf(app).checkActivities(true);
    }

    private AdData ad(String deeplink, String landing) throws Exception {
        return new AdData(new JSONObject().put("crid", "c1").put("deeplink_url", deeplink)
                .put("landing_url", landing));
    }

    private void install(String pkg, String scheme, String host) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (scheme == null) {
            return;
        }
        ComponentName handler = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        if (host != null) {
            filter.addDataAuthority(host, null);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void deeplinkOpensInTheAppThatHandlesIt() throws Exception {
        install("com.example.target", "myapp", null);
        AdClickHelper2.triggerClickAction(ad("myapp://open?x=1", "https://land.example/p"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("myapp://open?x=1", started.getDataString());
        assertEquals("com.example.target", started.getPackage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void landingPageOpensInTheBrowserThatHandlesIt() throws Exception {
        install("com.example.browser", "https", "land.example");
        AdClickHelper2.openLandingUrl(app, ad("", "https://land.example/p"), "https://land.example/p");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://land.example/p", started.getDataString());
        assertEquals("com.example.browser", started.getPackage());
    }

    @Test
    public void storeLinkOpensInThePlayStoreApp() throws Exception {
        String store = "https://play.google.com/store/apps/details?id=com.example.game";
        install("com.android.vending", "https", "play.google.com");
        AdClickHelper2.openLandingUrl(app, ad("", store), store);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(store, started.getDataString());
        assertEquals("com.android.vending", started.getPackage());
    }
}
