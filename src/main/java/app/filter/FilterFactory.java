package app.filter;

import h4.ConfigRequest;

public interface FilterFactory {
    Filter create(ConfigRequest requiredApiType, boolean debugMode);
}
