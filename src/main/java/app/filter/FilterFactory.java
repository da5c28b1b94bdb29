/*
 * Creates a Filter for a Glide DataSource and a flag marking the first resource.
 */
package app.filter;

import com.bumptech.glide.load.DataSource;

public interface FilterFactory {
    Filter create(DataSource dataSource, boolean isFirstResource);
}
