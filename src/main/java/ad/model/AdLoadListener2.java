package ad.model;

import com.hs.adx.ad.core.AdError2;

import hs.ads.core.AdInfo;

/**
 * @Description 广告加载的监听器
 */
public interface AdLoadListener2 {

    /**
     * 当广告加载成功的时候调用
     * @param adInfo 加载成功的广告
     */
    void onAdLoaded(AdInfo adInfo);

    /**
     * 当广告加载失败的时候调用
     * @param error 广告加载失败的原因
     */
    void onAdLoadError(AdError2 error);

}
