/*
 * Mutable record of a plugin's provider type, version and enabled flag. PluginRouter stores these
 * as registry entries, and RouteRequest extends it to carry the values resolved for a route.
 */
package app.router;

public class PluginInfo {

    private PluginType provider;

    private String version;

    private boolean enabled;

    /**
     * Leaves provider and version null and enabled false until the setters are called.
     */
    public PluginInfo() {
    }

    public static PluginInfo create(PluginType provider, String name, String version, boolean enabled) {
        return new PluginInfo(provider, name, version, enabled);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public PluginInfo(PluginType provider, String name, String version, boolean enabled) {
        this.provider = provider;
        this.version = version;
        this.enabled = enabled;
    }

    public void setProvider(PluginType provider) {
        this.provider = provider;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PluginType getProvider() {
        return provider;
    }


    public boolean isEnabled() {
        return enabled;
    }

}
