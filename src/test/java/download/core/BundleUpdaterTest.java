package download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;

import app.http2.NetworkMonitor;

import codec.CustomBase64Codec;

import com.zaldetec.juggle.common.utils.PrefsManager;

import gameserver.GameServerStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.javascript.react.download.RctBundleFileHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The bundle hot update against the server stand-in: its answer checked, the zip fetched and MD5-checked. */
@RunWith(RobolectricTestRunner.class)
public class BundleUpdaterTest {

    private GameServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        context = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().init(context);
        NetworkMonitor.getInstance().init(context);
        // The store lives for the JVM: a sampled new user's start in an earlier class may have
        // downloaded this bundle already.
        RctBundleFileHelper.clearLatestBundleRecord();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The update answer for a client on 1.0.35, asked the way HotUpdateApi asks (KEY_VALUE body). */
    private JSONObject askForUpdate() throws Exception {
        JSONObject rnInfo = new JSONObject().put("bundle", "bc.dwhkl.bundle").put("version", "1.0.35")
                .put("rn_bridge_version", "1.1.7");
        String body = "params=" + CustomBase64Codec.encodeJson(new JSONObject().put("rn_info", rnInfo));
        Request request = new Request.Builder().url("https://hotupdate.example/marketboot/client/hotupdate/config")
                .post(RequestBody.create(body, MediaType.get("application/x-www-form-urlencoded"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject answer = new JSONObject(CustomBase64Codec.decodeString(response.body().string()));
            return answer.getJSONObject("data").getJSONObject("rn_update_info");
        }
    }

    @Test
    public void offeredBundleIsUnpackedAndItsVersionRecorded() throws Exception {
        UpdateInfo info = BundleUpdater.checkUpdate(askForUpdate());
        assertEquals(UpdateInfo.UpdateCheckResult.CAN_UPDATE, info.getCheckResult());

        BundleUpdater.downloadBundle(context, info);
        long deadline = System.currentTimeMillis() + 30_000;
        while (!"1.0.36".equals(RctBundleFileHelper.getLatestBundleVersion()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }

        assertEquals("1.0.36", RctBundleFileHelper.getLatestBundleVersion());
        assertEquals(100000036, RctBundleFileHelper.getLatestBundleVersionCode());
        String bundle = new String(Files.readAllBytes(new File(RctBundleFileHelper.getLatestBundleFile()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(bundle, bundle.contains("1.0.36"));
    }

    /** Of two internet networks one is lost: the client stays online, so an offered zip is still fetched and checked. */
    @Test
    public void bundleDownloadsAfterOneOfTwoNetworksIsLost() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        Network[] networks = context.getSystemService(ConnectivityManager.class).getAllNetworks();
        assertTrue(networks.length >= 2);
        for (Network network : networks) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivity.setNetworkCapabilities(network, capabilities);
        }
        connectivity.removeNetwork(networks[0]);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onLost(networks[0]);
        }

        zipWithAnotherMd5IsRefused();
    }

    @Test
    public void zipWithAnotherMd5IsRefused() throws Exception {
        UpdateInfo info = BundleUpdater.checkUpdate(askForUpdate());
        AtomicReference<String> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        BundleUpdater.startDownload(context, info.getUrl(), "00000000000000000000000000000000", info.getBundleName(),
                info.getVersion(), new DownloadCallback() {
                    @Override
                    public void onSuccess(File zipFile, boolean isReTry) {
                        failure.set("unpacked " + zipFile);
                        done.countDown();
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isReTry) {
                        failure.set(errorMsg);
                        done.countDown();
                    }

                    @Override
                    public void onError(String errorMsg, boolean isReTry) {
                        failure.set(errorMsg);
                        done.countDown();
                    }
                });
        done.await(30, TimeUnit.SECONDS);

        assertEquals("MD5 verification failed", failure.get());
        assertEquals("", RctBundleFileHelper.getLatestBundleVersion());
    }
}
