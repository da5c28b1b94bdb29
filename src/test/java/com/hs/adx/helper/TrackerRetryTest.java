package com.hs.adx.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.config.ConfigModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import ad.ui.ContextRegistry;

/** Show trackers are retried as configured, and one that still fails is kept for the later upload. */
@RunWith(RobolectricTestRunner.class)
public class TrackerRetryTest {
    private Application app;
    private ServerSocket server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextRegistry.init(app);
        ConfigModel config = new ConfigModel();
        config.setImpressionRetry(2);
        config.setImpressionRetryInterval(0);
        AdConfigHelper.setConfigModel("{\"impressionRetry\":2}", config);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    private String remedyStore() {
        return ContextRegistry.getAppContext().getSharedPreferences("tracker_remedy_data", Context.MODE_PRIVATE).getString("ad_tracker", "");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void trackerThatKeepsFailingIsKeptForLater() throws Exception {
        // Nothing listens on the port of a socket that was just closed.
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + probe.getLocalPort() + "/imp/1";
        probe.close();

        TrackUrlHelper.reportTrack(Collections.singletonList(url), TrackType.SHOW, null);

        waitFor(() -> remedyStore().contains("/imp/1"));
        assertTrue(remedyStore(), remedyStore().contains("/imp/1"));
    }

    @Test
    public void answeredTrackerIsSentOnceAndNotKept() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    requests.incrementAndGet();
                    s.getInputStream().read(new byte[4096]);
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();

        String url = "http://127.0.0.1:" + server.getLocalPort() + "/imp/2";
        TrackUrlHelper.reportTrack(Collections.singletonList(url), TrackType.SHOW, null);

        waitFor(() -> requests.get() > 0);
        Thread.sleep(300);
        assertEquals(1, requests.get());
        assertFalse(remedyStore().contains("/imp/2"));
    }
}
