package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import adunit.DynamicConfigAccess;

import org.cocos2dx.javascript.model.RemoteSwitchReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start asks the business info (api.example/marketboot/client/block/init); its strategy
 * sections turn on the server's price corridors and the bidder loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoStartTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.dynamic_intersititial", "is_set_price_corridors_by_server=1");
        System.setProperty("gameserver.dynamic_rv", "is_set_load_bidder_sdk=1");
    }

    @Test
    public void businessInfoAskedAtTheStartTurnsTheServerCorridorsOn() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(RemoteSwitchReader::isPriceCorridorsByServer);

        assertTrue(RemoteSwitchReader.isPriceCorridorsByServer());
        assertTrue(DynamicConfigAccess.isLoadBidder());
    }
}
