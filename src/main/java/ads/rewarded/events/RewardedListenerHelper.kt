/*
 * Provides static, Java-callable hooks for the rewarded load, show-failure, show and click events;
 * every body is empty, so callers can pass a nullable listener and ad info and nothing is
 * forwarded.
 */
package ads.rewarded.events

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * 激励广告回调的空实现
 */
object RewardedListenerHelper {

    @JvmStatic
    fun notifyAdLoaded(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun notifyAdShowFailed(
        listener: LevelPlayRewardedAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun notifyAdShown(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun notifyAdClicked(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }

}
