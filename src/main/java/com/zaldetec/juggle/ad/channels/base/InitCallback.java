package com.zaldetec.juggle.ad.channels.base;

/**
 * 初始化监听回调
 */
public interface InitCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param code 失败code
     * @param msg  消息
     */
    void onError(int code, String msg);
}
