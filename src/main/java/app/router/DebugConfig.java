package app.router;

import java.util.HashMap;
import java.util.Map;

/**
 * The built-in plugin table that PluginRouter.init loads: plugin name to PluginInfo. The program
 * builds in no plugin, so the table starts empty; customPlugins holds any added at run time.
 */
abstract class DebugConfig {

    static Map getDefaultPlugins() {
        return new HashMap<String, PluginInfo>();
    }
}
