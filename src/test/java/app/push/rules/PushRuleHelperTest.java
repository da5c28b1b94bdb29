package app.push.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaldetec.juggle.common.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The "rules" field of an FCM message as MyFirebaseMessagingService filters it: parsed by
 * PushRuleParse, then isIntercept drops the push ("no_access_rules") when every known rule matches.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRuleHelperTest {

    private static final String RULE1_ONE_HOUR = "[{\"name\":\"rule1\",\"param\":\"{\\\"last_login_wl\\\":3600}\"}]";

    @Test
    public void rule1DropsThePushOnlyWhenTheAppWasOpenedWithinItsWindow() {
        Map rules = PushRuleParse.parseRules(RULE1_ONE_HOUR);
        assertEquals("rule1", PushRuleHelper.joinRuleKeys(rules));

        PrefsManager.getInstance().putLong("s_is_last_open_time", System.currentTimeMillis() - 10 * 60 * 1000L);
        assertTrue(PushRuleHelper.isIntercept(rules));

        PrefsManager.getInstance().putLong("s_is_last_open_time", System.currentTimeMillis() - 2 * 3600 * 1000L);
        assertFalse(PushRuleHelper.isIntercept(rules));
    }

    @Test
    public void missingOrBrokenRulesLetThePushThrough() {
        assertNull(PushRuleParse.parseRules(""));
        assertNull(PushRuleParse.parseRules("{not an array"));
        assertFalse(PushRuleHelper.isIntercept(null));
        assertEquals("", PushRuleHelper.joinRuleKeys(null));
    }
}
