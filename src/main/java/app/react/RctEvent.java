/*
 * Keys of the emitter's pending-event map; each constant holds at most one queued event.
 */
package app.react;

public enum RctEvent {
    /**
     * 解析初始化数据
     */
    RctParseInitDataEvent,
    /**
     * 加载插屏广告
     */
    RctLoadInterAdEvent,
    /**
     * 加载激励广告
     */
    RctLoadRewardAdEvent,

    RctInitAdSdk,

    RctAppBackgroundEvent,
    RctAppForegroundEvent
}
