package com.zaldetec.juggle.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store under its two names: values written through VSPUtils are read through PrefsManager,
 * keyed by the threshold value as the ad managers key them.
 */
@RunWith(RobolectricTestRunner.class)
public class VSPUtilsTest {

    @Test
    public void thresholdKeyedEcpmWrittenThroughOneNameIsReadThroughTheOther() {
        assertSame(PrefsManager.getInstance(), VSPUtils.getInstance());
        String session = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        assertEquals("9999", session);

        VSPUtils.saveLastInsertEcpm(session, 2.5);

        String key = String.valueOf(PrefsManager.getInstance().getSessionId());
        assertEquals(2.5, PrefsManager.getInterLastShowEcpmSince(key), 0.0);
        assertEquals(0.0, PrefsManager.getRewardLastShowEcpmSince(key), 0.0);
    }

    @Test
    public void showCountsAndAbGroupsReadBackUnderTheCallersNames() {
        int before = CommonConfig.getInterShowCount();
        CommonConfig.addInterstitialShowCount();
        assertEquals(before + 1, CommonConfig.getInterShowCount());
        assertEquals(before + 1, PrefsManager.getInterShowCount(
                String.valueOf(VSPUtils.getInstance().getThresholdValue())));

        VSPUtils.getInstance().setAbGroupB("ba116014");
        VSPUtils.getInstance().setAbGroupC("ba128007");
        assertEquals("ba116014", PrefsManager.getInstance().getAbGroupB());
        assertEquals("ba116014", VSPUtils.getInstance().getInterAbeach());
        assertEquals("ba128007", PrefsManager.getInstance().getRewardAbeach());
    }
}
