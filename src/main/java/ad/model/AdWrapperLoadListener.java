package ad.model;

import com.hs.adx.ad.core.AdError2;

/**
 * Delivers the wrapped BaseAd, whereas AdLoadListener2 delivers hs.ads.core.AdInfo.
 */
public interface AdWrapperLoadListener {
    /**
     * 当广告加载成功的时候调用
     * @param ad 加载成功的广告
     */
    void onAdLoaded(BaseAd ad);

    /**
     * 当广告加载失败的时候调用
     * @param error 广告加载失败的原因
     */
    void onAdLoadError(AdError2 error);

}
