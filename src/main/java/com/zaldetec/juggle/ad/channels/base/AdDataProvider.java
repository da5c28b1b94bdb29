package com.zaldetec.juggle.ad.channels.base;

import java.util.Map;

/**
 * Requests and cancellations are both identified by the config plus adUuid.
 */
public interface AdDataProvider {
    /**
     * 执行请求
     *
     * @param adChannelConfig 广告位配置
     * @param callback        回调函数
     */
    void requestData(ChannelAdConfig adChannelConfig, String adUuid, Map adUtil, AdDataProvider.DataCallback callback);

    /**
     * 取消当前请求
     *
     * @param adChannelConfig 广告位配置
     */
    void cancelData(ChannelAdConfig adChannelConfig, String adUuid);

    /**
     * 广告数据监听回调
     */
    interface DataCallback {
        void onSuccess(Map adUtil);

        void onError(int code, String msg);
    }
}
