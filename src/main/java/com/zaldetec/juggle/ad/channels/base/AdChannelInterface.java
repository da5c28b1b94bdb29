package com.zaldetec.juggle.ad.channels.base;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * 广告渠道SDK适配接口
 */
public interface AdChannelInterface {

    /**
     * 初始化
     *
     * @param context  上下文
     * @param listener 初始化回调
     */
    void init(Context context, ChannelAdConfig adChannelConfig, InitCallback listener);

    /**
     * 设置隐私政策授权
     *
     * @param agreed true 表示已同意隐私政策，否则表示未同意隐私政策
     */
    void setAgreed(boolean agreed);

    /**
     * 获取已经加载的广告
     *
     * @param channelType 广告渠道
     * @param adType      广告类型
     * @return 已经加载的广告
     */
    ChannelAdConfig getAdInfo(ChannelType channelType,
                              AdFormat2 adType);

    /**
     * 该渠道是否有广告
     *
     * @param channelType 广告渠道
     * @param adType      广告类型
     */
    boolean hasAd(ChannelType channelType, AdFormat2 adType);

    /**
     * 分配的渠道广告是否能播放
     *
     * @param channelType 广告渠道
     * @return true 表示当前渠道广告可以播放
     */
    boolean canShowAd(ChannelType channelType, AdFormat2 adType, String adUnitId);


    /**
     * 判断广告是否有效
     *
     * @param channelType 广告渠道
     * @param adType      广告类型
     * @param adUnitId    广告id
     * @return true 该渠道的广告有效 false 该渠道的广告无效
     */
    boolean isAvailableFor(ChannelType channelType, AdFormat2 adType, String adUnitId, boolean isCache);

    /**
     * 获取预加载的列表
     *
     * @param adType 广告类型
     * @return 预加载列表
     */
    List getCachedAds(ChannelType channelType, AdFormat2 adType);

    /**
     * 判断是否正在加载
     *
     * @param channelType 渠道类型
     * @param adType      广告类型
     * @return true 该渠道该类型有广告正在加载
     */
    boolean isLoading(ChannelType channelType, AdFormat2 adType);

    /**
     * Mutes or unmutes the channel's video ads; channels without a mute setting ignore it.
     */
    default void setVideoMute(boolean isMute) {
    }

    /**
     * 获取指定广告位置渠道广告缓存
     *
     * @param channelType 渠道类型
     * @param adType      广告类型
     * @return 广告的信息
     */
    ChannelAdConfig findAdInfo(ChannelType channelType, AdFormat2 adType, String adUnitId);


    /**
     * 获取渠道广告价值
     *
     * @param channelType 渠道类型
     * @return 广告的价值
     */
    double getPrice(ChannelType channelType, AdFormat2 adType);

    /**
     * 缓存广告加载
     *
     * @param listener 广告回调
     */
    void loadInterstitial(
            String adUnitId,
            ChannelAdConfig adChannelConfig, LoadCallback listener);

    /**
     * 缓存广告加载
     *
     * @param listener 广告回调
     */
    void loadReward(
            String adUuid,
            ChannelAdConfig adChannelConfig, LoadCallback listener);


    /**
     * 缓存广告更新
     */
    void updateAdInfo(ChannelType channelType, AdFormat2 adType, ChannelAdConfig newAdChannelConfig, ChannelAdConfig oldAdChannelConfig, ChannelAdConfig currentAdChannelConfig);

    /**
     * 缓存广告-上报广告播放结果
     */
    void reportResult(ChannelType channelType, AdFormat2 adType, ChannelAdConfig adChannelConfig, boolean type, ChannelAdConfig newAdChannelConfig, ChannelAdConfig oldAdChannelConfig);

    /**
     * 激励广告播放
     *
     * @param activity        当前Activity
     * @param adUuid          广告ID
     * @param adChannelConfig 广告配置
     * @param adEvent         广告事件回调
     */
    void showReward(Activity activity,
                    String adUuid, ChannelAdConfig adChannelConfig,
                    RewardListener adEvent);

    /**
     * 插屏广告播放
     *
     * @param activity        当前Activity
     * @param adUuid          广告ID
     * @param adChannelConfig 广告配置
     * @param adEvent         广告事件回调
     */
    void showInterstitial(Activity activity, String adUuid, ChannelAdConfig adChannelConfig, InterstitialListener adEvent);


}
