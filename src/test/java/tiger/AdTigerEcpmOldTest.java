package tiger;

import static org.junit.Assert.assertEquals;

import ad.armtiger.config.ArmTigerRequestType;
import ad.armtiger.config.ConfigCallback;

import app.ad.config.ArmTigerData;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import gameserver.GameServerStandIn;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The arm-tiger config request, as ArmTigerRequestType sends it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdTigerEcpmOldTest {

    @Test
    public void configForTheRequestedUnitComesBack() throws Exception {
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            AtomicReference<Object> answer = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);
            ArmTigerRequestType.getInstance().requestConfig(WAdConfig.AdType.interstitialAd,
                    new ArmTigerData(new JSONObject("{\"mab_id\":\"mab-7\",\"delay_time\":30000}")),
                    new ConfigCallback() {
                        @Override
                        public void onSuccess(JSONObject config) {
                            answer.set(config);
                            done.countDown();
                        }

                        @Override
                        public void onError(String message) {
                            answer.set(message);
                            done.countDown();
                        }
                    });
            done.await(30, TimeUnit.SECONDS);
            assertEquals("mab-7", ((JSONObject) answer.get()).getString("unit_id"));
        } finally {
            server.stop();
        }
    }
}
