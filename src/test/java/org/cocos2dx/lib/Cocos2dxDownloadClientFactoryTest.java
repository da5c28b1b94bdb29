package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The engine's default download client: a resumed file download appends only what was missing. */
public class Cocos2dxDownloadClientFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void resumedDownloadAppendsTheRestOfTheFile() throws Exception {
        byte[] body = "0123456789abcdef".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundle.zip", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            byte[] part = Arrays.copyOfRange(body, from, body.length);
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(part);
            }
        });
        server.start();
        try {
            File file = tmp.newFile("bundle.zip");
            Files.write(file.toPath(), Arrays.copyOf(body, 6));
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bundle.zip";
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<String> result = new AtomicReference<>();
            AtomicReference<long[]> progress = new AtomicReference<>();

            Cocos2dxIDownloadClient client = Cocos2dxDownloadClientFactory.createClient("file", 2, 5000, 0);
            client.downloadFile(7, url, file.getPath(), null, null, 5000, 5000, true,
                    (taskId, u, path, status, header) -> {
                        result.set(taskId + " " + status + " " + path);
                        done.countDown();
                    },
                    (taskId, u, status, errorCode, message) -> {
                        result.set("failed " + status + " " + message);
                        done.countDown();
                    },
                    (taskId, u, current, total) -> progress.set(new long[] {current, total}));

            done.await(10, TimeUnit.SECONDS);
            assertEquals("7 206 " + file.getPath(), result.get());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertArrayEquals(new long[] {16, 16}, progress.get());
            client.destroy();
        } finally {
            server.stop(0);
        }
    }
}
