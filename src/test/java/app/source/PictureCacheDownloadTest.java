package app.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import ad.ui.ContextRegistry;

/**
 * An ad picture is downloaded once through Glide's model loaders (String, http Uri, UrlModel,
 * HttpUrlFetcher) into the cache, and the loader's cache check sees its size.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureCacheDownloadTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void pictureIsDownloadedOnceAndFoundInTheCache() throws Exception {
        ContextRegistry.init(RuntimeEnvironment.getApplication());
        final byte[] body = new byte[2048];
        final AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic/1.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/1.png";

        Pair<Boolean, Double> first = SourceDownloadUtils.checkPictureCache(url);
        Pair<Boolean, Double> second = SourceDownloadUtils.checkPictureCache(url);

        assertTrue(first.first);
        assertEquals(2.0, first.second, 0.001);
        assertTrue(second.first);
        assertEquals(1, requests.get());
    }
}
