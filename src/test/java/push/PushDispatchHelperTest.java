package push;

import static org.junit.Assert.assertEquals;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.push3.MidaNoHelper;
import midano.PushParseHelper;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.push.PushYaz;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push plans at launch, in the order the app starts them: the plan configs, the MidaNo plans,
 * then dispatchMain, which settles the way number (AppActivity.opewaynum) the push tasks use.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDispatchHelperTest {

    @Before
    public void setUp() {
        // the plans sample players by their analytics id, which exists once analytics has started
        GlDataManager.thinking.initSS(RuntimeEnvironment.getApplication(), "push-test");
        // a new player's one pure-plan roll (15%) is taken as already missed
        PrefsManager.getInstance().getMmkv().putBoolean("push_pure_dispatched", true);
    }

    private static void launch() {
        AppActivity.opewaynum = "";
        PushParseHelper.initParseMap();
        MidaNoHelper.registerPlans();
        PushDispatchHelper.dispatchMain();
    }

    @Test
    public void aNewPlayerGetsTheFallbackPlanAndAPlanTheGameSetIsTakenAtTheNextLaunch() {
        launch();
        assertEquals("9999", AppActivity.opewaynum);

        PushYaz.setGameYazSet("yaz002");
        launch();
        assertEquals("yaz002", AppActivity.opewaynum);
        assertEquals("yaz002", PrefsManager.getInstance().getMmkv().getString("opewaynum_yaz", ""));
        // stored, so the next launch keeps it
        launch();
        assertEquals("yaz002", AppActivity.opewaynum);
    }
}
