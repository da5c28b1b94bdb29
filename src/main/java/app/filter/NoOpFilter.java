/*
 * Filter that does nothing: process returns false without touching the callback, and the factory
 * hands back one shared instance whatever the data source or flag.
 */
package app.filter;

import com.bumptech.glide.load.DataSource;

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
        public Filter create(DataSource dataSource, boolean isFirstResource) {
            return NoOpFilter.instance;
        }
    }
}
