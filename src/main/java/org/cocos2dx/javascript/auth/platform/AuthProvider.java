package org.cocos2dx.javascript.auth.platform;

import android.content.Intent;

/**
 * 认证提供者接口
 */
public interface AuthProvider {
    
    /**
     * 认证回调接口
     */
    interface AuthCallback {
        /** 登录成功 */
        void onSuccess3(String quth);

        /** 返回信息 */
        void onInfo(String info);
        
        /** 登录失败/SDK异常 */
        void onFailure2(int errorCode, String errorMsg);
    }
    
    /**
     * 初始化认证提供者
     */
    void initialize();
    
    /**
     * 处理登录
     */
    void signIn();
    
    /**
     * 处理登出
     */
    void signOut();

    /**
     * 处理Activity回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent数据
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

}
