/*
 * Loads the platform WebView provider early by calling WebViewFactory.getProvider through
 * reflection on a pool thread, and keeps the result in webViewProvider. This runs only when the
 * "is_preload_web" switch (default true) is on and AppActivity.isADShow is true.
 */
package diagnostics2;

import com.zaldetec.juggle.common.utils.EventParams;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.AppActivity;

public abstract class WebViewPreloader {

    /**
     * Null until the background call succeeds. Holding the provider here keeps it referenced.
     */
    public static Object webViewProvider;

    public static void preloadWebView() {
        boolean isPreload = PrefsManager.getInstance().getMmkv().getBoolean("is_preload_web", true);
        if (isPreload && AppActivity.isADShow) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Class factoryClazz = Class.forName("android.webkit.WebViewFactory");
                        Method method = factoryClazz.getDeclaredMethod("getProvider");
                        method.setAccessible(true);
                        webViewProvider = method.invoke(null);
                    } catch (Exception e) {
                        EventParams eventParams = new EventParams();
                        eventParams.putString("s_catch_msg", e.toString());
                        eventParams.putString("s_stage", "preloadProvider");
                        eventParams.putString("s_catch_code", "6290");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", eventParams.getJson());
                    }
                }
            });
        }
    }

}
