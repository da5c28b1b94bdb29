package app.quaranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Promise;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The native timers NativeAdBridge hands to JS: a due timer resolves 1, a cleared one never settles. */
@RunWith(RobolectricTestRunner.class)
public class TimeoutProviderTest {

    private static Promise recording(Map<String, Object> results, String key, CountDownLatch done) {
        return new Promise() {
            @Override
            public void resolve(Object value) {
                results.put(key, value);
                done.countDown();
            }

            @Override
            public void reject(String code, Throwable throwable) {
                results.put(key, throwable);
                done.countDown();
            }

            @Override
            public void reject(Throwable throwable) {
                results.put(key, throwable);
                done.countDown();
            }
        };
    }

    @Test
    public void dueTimerResolvesAndClearedTimerStaysSilent() throws Exception {
        TimeoutProvider timers = new TimeoutProvider();
        Map<String, Object> results = new ConcurrentHashMap<>();
        CountDownLatch done = new CountDownLatch(1);
        timers.setTimeOut("cleared", "50", recording(results, "cleared", done));
        timers.setTimeOut("due", "100", recording(results, "due", done));

        assertTrue(timers.clearTimeout("cleared"));
        // The handler thread runs on Robolectric's clock, so the delays pass when it moves on.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);

        assertEquals(1, results.get("due"));
        assertEquals(1, results.size());
        timers.destroy();
    }
}
