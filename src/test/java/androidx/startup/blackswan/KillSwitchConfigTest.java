package androidx.startup.blackswan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.juggle.common.utils.VSPUtils;

import gameserver.GameServerStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The kill-switch config (http://config.example, the stand-in) lists the SDKs to leave off; the
 * next initDisableSDKS turns the listed one's init off and leaves the others on.
 */
@RunWith(RobolectricTestRunner.class)
public class KillSwitchConfigTest {

    @Test
    public void listedSdkIsNotStarted() throws Exception {
        System.setProperty("gameserver.disableSdks", "pangleSDK");
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            BlackSwanController.getInitConfigModel(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 100 && VSPUtils.getInstance().getMmkv().getString("s_disable_sdks", "").isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop();
            System.clearProperty("gameserver.disableSdks");
        }
        BlackSwanController.initDisableSDKS();
        assertFalse(BlackSwanController.isInitPANGLE);
        assertTrue(BlackSwanController.isInitMAX);
    }
}
