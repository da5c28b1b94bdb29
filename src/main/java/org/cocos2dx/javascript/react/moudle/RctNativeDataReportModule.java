package org.cocos2dx.javascript.react.moudle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.ad.convert.RctDataReporterHelper;

/**
 * Exposed to JavaScript as "NativeDataReport": the s_rn_event reports that the JS side raises
 * itself (SDK errors, ad-config loading, new-user counts). Each method hands on to
 * RctDataReporterHelper, which catches and reports its own failures.
 */
public class RctNativeDataReportModule extends ReactContextBaseJavaModule {

    public RctNativeDataReportModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeDataReport";
    }

    @ReactMethod
    public void reportRnSdkErrorEvent(String actionName, String errorMsg) {
        RctDataReporterHelper.reportRnSdkErrorEvent(actionName, errorMsg);
    }

    @ReactMethod
    public void reportRctAdRevenueReportError(String reasonMsg) {
        RctDataReporterHelper.reportRctAdRevenueReportError(reasonMsg);
    }

    @ReactMethod
    public void reportLoadAdInfoAsync() {
        RctDataReporterHelper.reportLoadAdInfoAsync();
    }

    @ReactMethod
    public void reportStartLoadAdInfoFromServerEvent() {
        RctDataReporterHelper.reportStartLoadAdInfoFromServerEvent();
    }

    @ReactMethod
    public void reportLoadAdInfoFromServerFail(String errorMsg) {
        RctDataReporterHelper.reportLoadAdInfoFromServerFail(errorMsg);
    }

    @ReactMethod
    public void reportLoadAdInfoFromServerSuccess() {
        RctDataReporterHelper.reportLoadAdInfoFromServerSuccess();
    }

    @ReactMethod
    public void reportLoadAdInfoWhenBucketing(int protocolName) {
        RctDataReporterHelper.reportLoadAdInfoWhenBucketing(protocolName);
    }

    @ReactMethod
    public void reportNewUserAdwayNum(int num) {
        RctDataReporterHelper.reportNewUserAdwayNum(num);
    }

    @ReactMethod
    public void reportNewUserCallbackNotifyFail(String type, String reason) {
        RctDataReporterHelper.reportNewUserCallbackNotifyFail(type, reason);
    }

    @ReactMethod
    public void reportSetRctSuperProperties() {
        RctDataReporterHelper.reportSetRctSuperProperties();
    }
}
