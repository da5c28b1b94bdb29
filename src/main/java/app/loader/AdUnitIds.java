package app.loader;

/**
 * Builds the {@link ShareOfficialType} for one model and data class pair; a loader that wraps
 * another asks the factories for it.
 */
public interface AdUnitIds<Model, Data> {
    ShareOfficialType<Model, Data> build(ActivityUtils factories);
}
