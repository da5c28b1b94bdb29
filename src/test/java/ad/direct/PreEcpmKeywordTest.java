package ad.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.KeyWordsLevelHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a server estimate (-1), the pre-eCPM fallback sets the shown ad's keyword from its own
 * revenue × 1000 and keeps it for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class PreEcpmKeywordTest {

    @Test
    public void interstitialRevenueSetsAndStoresTheInterKeyword() {
        WAdConfig shown = new WAdConfig();
        shown.adType = WAdConfig.AdType.interstitialAd;
        shown.adRevenue = 0.025;
        AppActivity.interKeyword = "";
        String rewardBefore = AppActivity.rewardKeyword;

        AlgorithmPreEcpmNewHelper.setInterAndRewardKeywordsFromServer(
                RuntimeEnvironment.getApplication(), shown, WAdConfig.AdType.interstitialAd, -1);

        String expected = KeyWordsLevelHelper.getInterKeyword(25.0);
        assertFalse(expected.isEmpty());
        assertEquals(expected, AppActivity.interKeyword);
        assertEquals(expected, VSPUtils.getInstance().getStringOrDefault("interKeyword", ""));
        assertEquals(rewardBefore, AppActivity.rewardKeyword);
    }
}
