/*
 * Supplies the React Native bridge with the app's own native modules, each built on the same
 * application context, and adds no view managers.
 */
package app.zenvolio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.react.moudle.RctNativeAdBridgeModule;
import org.cocos2dx.javascript.react.moudle.RctNativeDataCenterModule;
import org.cocos2dx.javascript.react.moudle.RctNativeDataReportModule;
import org.cocos2dx.javascript.react.moudle.RctNativeEnvModule;
import org.cocos2dx.javascript.react.moudle.RctNativeInitAdSdkModule;
import org.cocos2dx.javascript.react.moudle.RctNativeLogModule;
import org.cocos2dx.javascript.react.moudle.RctNativeVspModule;

/**
 * 统一注册给 RN 侧使用的 Native Modules
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh list is built on every call, so each bridge gets its own module instances.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new RctNativeAdBridgeModule(reactContext));

        modules.add(new RctNativeLogModule(reactContext));

        // 用于数据上报
        modules.add(new RctNativeDataReportModule(reactContext));

        // 用于访问 VSP 能力的自定义模块
        modules.add(new RctNativeVspModule(reactContext));

        // 用于暴露应用环境能力的模块
        modules.add(new RctNativeEnvModule(reactContext));

        // 用于初始化 ad_sdk
        modules.add(new RctNativeInitAdSdkModule(reactContext));

        // 用于暴露应用数据
        modules.add(new RctNativeDataCenterModule(reactContext));

        // Seven modules in all. ReactInstanceController.AppReactNativeHost adds this package after
        // the autolinked packages.
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom native views are exposed. Collections.emptyList is immutable, so callers can't
        // add to it.
        return Collections.emptyList();
    }
}
