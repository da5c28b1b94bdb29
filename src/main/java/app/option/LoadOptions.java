package app.option;

import java.util.HashMap;
import java.util.Map;

/**
 * The options one load runs with; an option that is not set reads as its default.
 */
public final class LoadOptions {
    private final Map<LoadOption, Object> values = new HashMap<>();

    public LoadOptions set(LoadOption option, Object value) {
        values.put(option, value);
        return this;
    }

    public Object get(LoadOption option) {
        return values.containsKey(option) ? values.get(option) : option.getDefaultValue();
    }
}
