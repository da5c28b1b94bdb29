package app.filter;

import h4.ConfigRequest;

public class NoOpFilter implements Filter {
    private static final FilterFactory factory = new DefaultFactory();
    static final NoOpFilter instance = new NoOpFilter();

    public static FilterFactory getFactory() {
        return factory;
    }

    @Override
    public boolean process(Object initialObj, Filter.Callback callback) {
        return false;
    }

    public static class DefaultFactory implements FilterFactory {
        @Override
        public Filter create(ConfigRequest requiredApiType, boolean debugMode) {
            return NoOpFilter.instance;
        }
    }
}
