package app.option;

/**
 * One named load option with the value it has when a request does not set it.
 */
public final class LoadOption {
    private final String key;
    private final Object defaultValue;

    private LoadOption(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static LoadOption withDefault(String key, Object defaultValue) {
        return new LoadOption(key, defaultValue);
    }

    Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoadOption && key.equals(((LoadOption) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
