package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ThinkingData's kill switch: the next start does not start it, and the rest of the start, which
 * asks for its user id, goes on: MAX starts and its answer's price request goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinkingKillSwitchStartTest extends EachGroupStartBase {

    @Test
    public void aDisabledThinkingDataStaysOffAtTheNextStart() throws Exception {
        Field instance = GlDataManager.thinking.getClass().getDeclaredField("instance");
        instance.setAccessible(true);
        // the next start is a new process: the adapter holds no SDK until the start gives it one
        KillSwitchStartTest.nextStartAfterTheServerDisables("thinking", () -> instance.set(GlDataManager.thinking, null));
        waitFor(() -> !AppActivity.countryCode.isEmpty());
        assertEquals("VN", AppActivity.countryCode);
        assertNull(instance.get(GlDataManager.thinking));
    }
}
