package app.loader;

/**
 * Gives the loader registered for a model and data class pair.
 */
public interface MultiModelLoaderFactory {
    ModelLoader loaderFor(Class<?> modelClass, Class<?> dataClass);
}
