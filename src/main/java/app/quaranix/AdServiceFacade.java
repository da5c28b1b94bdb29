/*
 * Gives callers one shared instance that passes ad requests straight to AdSdkFacade. showAd hands
 * the app activity from AppActivity.app, the config and the callback to initAdSdk. loadAd passes
 * only the config and callback to setAdConfig. The instance is created when InstanceHolder is
 * first initialized, on the first getInstance call.
 */
package app.quaranix;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;

import ad2.AdSdkFacade;

import org.cocos2dx.javascript.AppActivity;

/**
 * 广告服务门面
 * 封装广告展示与加载，内部调用 AdSdkFacade。
 */
public class AdServiceFacade {
    private AdServiceFacade(){}

    public static AdServiceFacade getInstance() {
        return AdServiceFacade.InstanceHolder.getInstance();
    }

    /**
     * 展示广告，内部封装 AdSdkFacade.initAdSdk。
     * @param config 广告配置
     * @param callback 广告回调
     */
    public void showAd(final WAdConfig config, final AdCallback callback) {
        // AppActivity.app must already be set when this runs, because its current value is passed
        // to the SDK.
        AdSdkFacade.initAdSdk(AppActivity.app, config, callback);
    }

    /**
     * 加载广告，内部封装 AdSdkFacade.setAdConfig。
     * @param config 广告配置
     * @param callback 广告回调
     */
    public void loadAd(final WAdConfig config, final AdCallback callback) {
        AdSdkFacade.setAdConfig(config, callback);
    }

    private abstract static class InstanceHolder {
        /**
         * Built when the holder class initializes, so the JVM's class-init locking guarantees a
         * single construction.
         */
        private static final AdServiceFacade INSTANCE = new AdServiceFacade();

        static AdServiceFacade getInstance() {
            return AdServiceFacade.InstanceHolder.INSTANCE;
        }
    }
}
