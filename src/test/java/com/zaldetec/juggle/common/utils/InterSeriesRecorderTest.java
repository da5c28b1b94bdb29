package com.zaldetec.juggle.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A slot's retries stay in one load series; the next request after a fill opens a new one, and
 * the reports carry the current id.
 */
@RunWith(RobolectricTestRunner.class)
public class InterSeriesRecorderTest {

    @Test
    public void retriesShareASeriesAndAFillEndsIt() throws Exception {
        InterSeriesRecorder recorder = InterSeriesRecorder.getInstance();
        InterSeriesRecorder.ReportKey key = InterSeriesRecorder.ReportKey.BIGO_INTER;

        recorder.recordLoadStart("unit-a", key);
        String first = recorder.getSeriesId("unit-a", key);
        assertFalse(first.isEmpty());
        recorder.recordLoadFailTest("unit-a", key);
        recorder.recordLoadStart("unit-a", key);
        assertEquals(first, recorder.getCurrentInterId("unit-a", key));

        recorder.recordLoadSuccess("unit-a", key);
        JSONObject shown = new JSONObject();
        recorder.addSeriesId(shown, "unit-a", key);
        assertEquals(first, shown.getString("s_ad_series_id"));

        recorder.recordLoadStart("unit-a", key);
        assertNotEquals(first, recorder.getSeriesId("unit-a", key));
    }
}
