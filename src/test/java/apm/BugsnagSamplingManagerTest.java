package apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.DemokApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.abtest.ReportSamplingAbHelper;

/**
 * The report-sampling experiment's answer sets the full-report window and the sample rate; crash
 * reports then go out in full inside the window and by the rate after it.
 */
@RunWith(RobolectricTestRunner.class)
public class BugsnagSamplingManagerTest {

    @Test
    public void experimentRateAppliesAfterFullReportWindow() {
        DemokApplication.appContext = RuntimeEnvironment.getApplication();
        VSPUtils.getInstance().putString2("s_ab_test_json",
                "{\"OPTE30\":{\"s_opt_way_num\":\"OPTE30_7711\",\"full_report_days\":3,\"sample_grate\":0}}");
        ReportSamplingAbHelper.getInstance().loadConfig();
        assertEquals(3, BugsnagSamplingManager.samplingWindowDays);
        assertEquals(0f, BugsnagSamplingManager.sampleRate, 0f);
        assertTrue(ReportSamplingAbHelper.reportEnabled);

        long day = 24L * 60 * 60 * 1000;
        BugsnagSamplingManager.setFirstLaunchTime(System.currentTimeMillis() - 2 * day);
        assertTrue(BugsnagSamplingManager.isSamplingUpload());
        BugsnagSamplingManager.setFirstLaunchTime(System.currentTimeMillis() - 5 * day);
        assertFalse(BugsnagSamplingManager.isSamplingUpload());
    }
}
