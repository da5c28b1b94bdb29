package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The result of comparing an ADX ad's price with MAX's, as the ADX channel adapters hand it to the
 * unit: a lost bid sends the ad's loss notice with the winning price and loads a new ad, a won bid
 * sends the new ad's win notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AdxBidResultTest extends AdxFlowBase {

    @Test
    public void lossIsNoticedWithThePriceThenTheReloadedAdWins() throws Exception {
        GameServerStandIn.notices().clear();
        InterstitialAd2 ad = new InterstitialAd2("1133");
        loadOnline(ad);

        ad.notifyComparePriceResult(false, 3.5, "max");
        waitFor(() -> !GameServerStandIn.notices().isEmpty() && events.size() > 1);
        assertEquals("loss 1133 price=3.5", GameServerStandIn.notices().get(0));
        assertEquals("loaded", events.get(1));
        assertTrue(ad.isReadyFor(1));

        ad.notifyComparePriceResult(true, 2.0, "max");
        waitFor(() -> GameServerStandIn.notices().size() > 1);
        assertEquals("win 1133", GameServerStandIn.notices().get(1));
    }
}
