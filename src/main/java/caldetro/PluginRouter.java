/*
 * Resolves a RouteRequest's plugin name against two static maps, checking plugins first and then
 * providers. It copies the matching entry's type, class and enabled flag onto the request.
 * providers stays null until init runs, so a lookup that misses plugins before init throws
 * NullPointerException.
 */
package caldetro;

import android.content.Context;

import cn.thinkingdata.android.utils.TDLog;

import java.util.HashMap;
import java.util.Map;

public abstract class PluginRouter {

    public static Map providers;
    public static Map plugins = new HashMap<>();

    public static synchronized void init(Context context) {
        providers = DebugConfig.loadPlugins();
    }

    public static boolean route(RouteRequest request) {
        // Look up the plugin by name, falling back to the providers
        PluginEntry plugin = (PluginEntry) plugins.get(request.getPluginName());
        if (plugin == null) {
            plugin = (PluginEntry) providers.get(request.getPluginName());
        }

        // When neither map has the name, the miss is logged and the request is left unchanged.
        if (plugin == null) {
            TDLog.e("ThinkingAnalytics.CaldeTro", "not find plugin：" + request.getPluginName());
            return false;
        }

        request.setType(plugin.getType());
        request.setPluginClass(plugin.getPluginClass());
        request.setEnabled(plugin.isEnabled());
        return true;
    }
}
