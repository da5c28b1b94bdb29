package com.zaldetec.juggle.datareport.core.mediation;

import android.content.Context;

import com.zaldetec.juggle.datareport.core.api.LizDataInitConfig;

import java.util.Map;

/**
 * Base class for analytics platform adapters. Only initSDK must be implemented. Every other hook
 * defaults to a no-op, so an adapter overrides just what it supports.
 */
public abstract class ADataFuncMediation {

    /**
     * 初始化SDK
     *
     * @param context           上下文
     * @param dataConfig 初始化参数
     */
    public abstract void initSDK(Context context, LizDataInitConfig dataConfig);

    /**
     * 事件追踪
     *
     * @param event      事件名称
     * @param properties 事件属性
     */
    public void eventTracking(String event, Object properties) {
    }

    /**
     * 事件广告收益追踪
     * @param adRevenueProperties [tdadId,tdgameId,userId,adPlatform,adSource,currencyCode,adRevenue,adReiwAccount,adRewardKey ....]
     * @param adPlatform 平台
     * @param adRevenue
     */
    public void adRevenue(Map<String, String> adRevenueProperties, String adPlatform, double adRevenue){

    }

    /**
     * Returns an empty string unless overridden; the version below works the same way.
     */
    public String getPlatformName(){return "";}

    public String getPlatformVersion(){return "";}

    /**
     * 设置SuperProperties
     *
     * @param superProperties superProperties
     */
    public void setSuperProperties(Map<String, Object> superProperties) {
    }

    /**
     * 取消指定super property
     *
     * @param property 属性名称
     */

    public void unsetSuperProperty(String property) {

    }

    /**
     * 清除SuperProperties
     */

    public void clearSuperProperties() {

    }

    /**
     * 立即刷新缓冲区，将缓冲区内数据发送出去
     */

    public void flush() {

    }

    /**
     * 统一方法调用
     *
     * @param methodName     方法调用名称
     * @param methodObjects  方法调用参数
     */
    public void invokeMethod(String methodName, Object... methodObjects) {
    }

}
