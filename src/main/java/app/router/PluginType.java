/*
 * Maps integer codes to plugin types: 0 is PROVIDER, 1 is PLUGIN, and any other code is UNKNOWN.
 */
package app.router;

public enum PluginType {

    PROVIDER,

    PLUGIN,

    /**
     * 未知插件
     */
    UNKNOWN;

    public static PluginType fromCode(int code) {
        switch (code) {
            case 0: {
                return PROVIDER;
            }
            case 1: {
                return PLUGIN;
            }
            default: {
                return UNKNOWN;
            }
        }
    }
}
