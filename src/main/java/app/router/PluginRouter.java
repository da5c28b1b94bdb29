/*
 * Resolves a RouteRequest by its name, looking in customPlugins first and then in defaultPlugins,
 * and copies the found entry's provider, version and enabled flag onto the request. init must run
 * before route, because defaultPlugins stays null until then and a lookup that misses
 * customPlugins would throw.
 */
package app.router;

import android.content.Context;

import cn.thinkingdata.android.utils.TDLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件路由实现
 */
public abstract class PluginRouter {

    public static Map defaultPlugins;//内置插件

    public static Map customPlugins = new HashMap<>();//自定义插件

    /**
     * 初始化默认插件数据
     */
    public static synchronized void init(Context context) {
        defaultPlugins = DebugConfig.getDefaultPlugins();
    }

    /**
     * 路由请求
     */
    public static boolean route(RouteRequest request) {

        // A custom entry with the same name takes priority over the built-in one.
        PluginInfo pluginInfo = (PluginInfo) customPlugins.get(request.getName());

        if (null == pluginInfo) {
            pluginInfo = (PluginInfo) defaultPlugins.get(request.getName());
        }

        if (null == pluginInfo){
            TDLog.e("ThinkingAnalytics.CaldeTro", "未找到插件：" + request.getName());
            // When neither map has the name, the request's fields are left untouched.
            return false;
        }

        request.setProvider(pluginInfo.getProvider());
        request.setVersion(pluginInfo.getVersion());
        request.setEnabled(pluginInfo.isEnabled());

        return true;
    }
}
