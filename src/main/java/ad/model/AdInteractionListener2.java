package ad.model;

import com.hs.adx.ad.core.AdError2;

import hs.ads.core.AdInfo;

/**
 * @Description 广告行为监听器
 */
public interface AdInteractionListener2 {

    /**
     * 广告展示
     *
     * @param adInfo The ad that has shown.
     */
    void onAdImpression(AdInfo adInfo);

    /**
     * 当广告展示错误的时候调用
     *
     * @param error The impression error.
     */
    void onAdImpressionError(AdError2 error);

    /**
     * 点击广告的时候回调
     *
     * @param adInfo The ad that has filled.
     */
    void onAdClicked(AdInfo adInfo);

    /**
     * 广告奖励的时候调用。
     *
     * @param adInfo The ad that has filled.
     */
    void onAdRewarded(AdInfo adInfo);

    /**
     * 当广告被关闭的时候回调
     *
     * @param isRewarded If the user should be rewarded.
     * @param adInfo     The ad that has filled.
     */
    void onAdClosed(boolean isRewarded, AdInfo adInfo);

    /**
     * 当广告收益发生变化的时候会调用
     *
     * @param adInfo The ad that has filled.
     */
    void onAdRevenue(AdInfo adInfo);

}
