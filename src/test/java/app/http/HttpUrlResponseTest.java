package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A fetch whose status cannot be read: the error text comes back and the failure is logged. */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlResponseTest {

    @Test
    public void unreadableStatusIsReturnedAndLoggedAsError() throws Exception {
        HttpURLConnection connection = new HttpURLConnection(new URL("http://127.0.0.1/cfg")) {
            @Override
            public int getResponseCode() throws IOException {
                throw new IOException("connection reset");
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }

            @Override
            public void connect() {
            }
        };
        HttpUrlResponse response = new HttpUrlResponse(connection);

        assertFalse(response.isSuccessful());
        assertEquals("connection reset", response.getErrorMessage());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && item.msg.startsWith("get error failed")
                    && item.msg.contains("connection reset")) {
                logged = true;
            }
        }
        assertTrue(logged);
    }
}
