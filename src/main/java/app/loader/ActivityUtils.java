package app.loader;

/**
 * Gives the loader registered for a model and data class pair, for loaders that delegate.
 */
public interface ActivityUtils {
    <Model, Data> ShareOfficialType<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass);
}
