package app.loader;

/**
 * Builds a {@link ModelLoader}; a loader that delegates asks the multi factory for its delegate.
 */
public interface ModelLoaderFactory {
    ModelLoader build(MultiModelLoaderFactory multiFactory);
}
