package com.zaldetec.juggle.ad.channels.base;

/**
 * 加载监听回调
 */
public interface LoadCallback {
    /**
     * 加载成功
     *
     * @param adChannelConfig 广告渠道配置
     */
    void onLoadSuccess(ChannelAdConfig adChannelConfig);

    /**
     * 加载失败
     *
     * @param adChannelConfig 广告渠道配置
     * @param adUnitId        广告位置
     * @param isCache         当前广告是否是缓存
     * @param code            错误code
     * @param msg             错误描述
     */
    void onLoadError(ChannelAdConfig adChannelConfig, String adUnitId, boolean isCache, int code, String msg);
}
