package caldetro;

public enum PluginType {
    /**
     * 插件提供者
     */
    PROVIDER,
    /**
     * 插件
     */
    PLUGIN,
    UNKNOWN;

    /**
     * Return the enum type associated with the specified value
     */
    public static PluginType fromValue(int value){
        switch(value){
            case 0:
                return PROVIDER;
            case 1:
                return PLUGIN;
            default:
                return UNKNOWN;
        }
    }
}
