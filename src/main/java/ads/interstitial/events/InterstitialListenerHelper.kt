/*
 * Provides static, Java-callable hooks for the interstitial load, show-failure, show and click
 * events; every body is empty, so callers can pass a nullable listener and ad info and nothing is
 * forwarded.
 */
package ads.interstitial.events

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * 插屏广告回调的空实现
 */
object InterstitialListenerHelper {

    /**
     * Accepts a null listener, since the body never touches it.
     */
    @JvmStatic
    fun notifyAdLoaded(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun notifyAdShowFailed(
        listener: LevelPlayInterstitialAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun notifyAdShown(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun notifyAdClicked(listener: LevelPlayInterstitialAdListener?, adInfo: LevelPlayAdInfo) {
    }


}
