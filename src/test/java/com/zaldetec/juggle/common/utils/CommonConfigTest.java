package com.zaldetec.juggle.common.utils;

import static org.junit.Assert.assertEquals;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.report2.MaxSdkUtils;

/**
 * MAX revenue callbacks count shows into both the session count and the lifetime count that the
 * "lifetime" corridor cycle reads; shows from other sources count in neither.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonConfigTest {

    @Test
    public void maxShowsCountIntoTheLifetimeCountOfTheirFormatOnly() {
        WAdConfig inter = new WAdConfig();
        inter.adType = WAdConfig.AdType.interstitialAd;
        int insertBefore = CommonConfig.getInsertLifetimeCount();
        int rewardBefore = CommonConfig.getRewardLifetimeCount();

        MaxSdkUtils.addAdShowCountOnAdRevenue(inter, "max");
        MaxSdkUtils.addAdShowCountOnAdRevenue(inter, "max");
        MaxSdkUtils.addAdShowCountOnAdRevenue(inter, "admob");

        assertEquals(insertBefore + 2, CommonConfig.getInsertLifetimeCount());
        assertEquals(rewardBefore, CommonConfig.getRewardLifetimeCount());
    }
}
