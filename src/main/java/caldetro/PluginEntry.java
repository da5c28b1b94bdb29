/*
 * Holds a plugin's type, implementation class name and enabled flag. PluginRouter copies these
 * values from a registered entry onto a RouteRequest.
 */
package caldetro;

public class PluginEntry {
    private PluginType type;
    private String pluginClass;
    private boolean enabled;

    public PluginEntry() {

    }

    public static PluginEntry create(PluginType type, String pluginClass, String className, boolean enabled) {
        return new PluginEntry(type, pluginClass, className, enabled);
    }

    public String getPluginClass() {
        return pluginClass;
    }

    public void setPluginClass(String pluginClass) {
        this.pluginClass = pluginClass;
    }

    public void setType(PluginType type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PluginType getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The className argument is not stored; only type, pluginClass and enabled are kept.
     */
    public PluginEntry(PluginType type, String pluginClass, String className, boolean enabled) {
        this.type = type;
        this.pluginClass = pluginClass;
        this.enabled = enabled;
    }
}
