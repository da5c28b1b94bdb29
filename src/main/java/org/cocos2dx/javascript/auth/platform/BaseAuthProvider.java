/*
 * Base for sign-in providers that turns results into AuthCallback calls. Subclasses override
 * initialize, signIn, signOut and handleActivityResult, which are all empty here, and report
 * through callbackSuccess, callbackInfo and callbackFail. Each of these helpers does nothing when
 * no callback was given. It also catches anything the callback throws and passes it to
 * ExceptionReporter, so a failing listener never breaks the provider's own flow.
 */
package org.cocos2dx.javascript.auth.platform;

import android.app.Activity;
import android.content.Intent;

import diagnostics2.ExceptionReporter;

import account.ActiveUserWay;

import org.json.JSONObject;

/**
 * 认证提供者基类
 */
public class BaseAuthProvider implements AuthProvider {
    
    protected String TAG = this.getClass().getSimpleName();
    
    protected Activity mActivity;
    protected AuthCallback mAuthCallback;
    protected ActiveUserWay mAuthBaseConfig;

    /**
     * The error codes and messages are instance fields, not constants, so a subclass can reassign
     * them. 9001, 9002, 9003 and 9900 are the codes the Google provider reports.
     */
    protected int ERROR_EXCEPTION_SDK_CODE = 9900;  //sdk 异常
    protected String ERROR_EXCEPTION_SDK_MSG = "发生异常"; //sdk 异常

    protected int ERROR_CANCEL_CODE = 9001;     //取消授权
    protected String ERROR_CANCEL_MSG = "取消授权"; //取消授权
    protected int ERROR_FAILED_CODE = 9002;    //授权失败/登录失败
    protected String ERROR_FAILED_MSG = "授权失败";   //授权失败
    protected int ERROR_EXCEPTION_PLATFORM_OTHER = 9003; //第三方平台 异常
    protected int ERROR_EXCEPTION_PLATFORM_CODE = 9004; //第三方平台 异常
    protected String ERROR_EXCEPTION_PLATFORM_MSG = "未知异常";

    public static final String VERSION = "0.1.0";

    public BaseAuthProvider() {
    }

    protected void callbackFail(int errorCode, String errorMsg) {
        if (mAuthCallback != null) {
            try {
                mAuthCallback.onFailure2(errorCode, errorMsg);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/BaseAuthProvider", "callbackFail");
            }
        }
    }
    
    /**
     * Puts a "version" entry holding VERSION into the caller's own JSONObject before sending its
     * string form, so the passed object is changed. For example, passing {"platform":"google"}
     * sends {"platform":"google","version":"0.1.0"}.
     */
    protected void callbackInfo(JSONObject info) {
        if (mAuthCallback != null) {
            try {
                info.put("version", VERSION);
                mAuthCallback.onInfo(info.toString());
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/BaseAuthProvider", "callbackInfo");
            }
        }
    }

    protected void callbackSuccess(String result) {
        if (mAuthCallback != null) {
            try {
                mAuthCallback.onSuccess3(result);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/platform/BaseAuthProvider", "callbackSuccess");
            }
        }
    }

    
    /**
     * Keeps the activity, which subclasses use to reach system services, resources and new
     * screens, and the callback that all three callback helpers go through.
     */
    public BaseAuthProvider(Activity activity, ActiveUserWay authConfig, AuthCallback authCallback
    ) {
        mActivity = activity;
        mAuthCallback = authCallback;
    }
    
    private void printApkSignatureSHA1() {
    }
    
    private String getSHA1FromSignature(byte[] signatureBytes) throws Exception {
        return "";
    }

    @Override
    public void initialize() {

    }
    
    @Override
    public void signIn() {

    }
    
    @Override
    public void signOut() {

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
