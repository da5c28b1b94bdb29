package registry;

import androidx.annotation.NonNull;

import codec.CjWay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains ordered lists of {@link CjWay}s, grouped by key and registered for model and data
 * class pairs.
 */
public class ModelLoaderRegistry {
  /**
   * keys fixes the order in which buckets are read, and loadersByKey holds the buckets. A key set
   * through setKeyOrder may have no bucket yet, hence the null checks when reading.
   */
  private final List<String> keys = new ArrayList<>();
  private final Map<String, List<ModelEntry<?, ?>>> loadersByKey = new HashMap<>();

  /**
   * Registers the key at the end of the order on first use and creates its bucket. A key already
   * placed by setKeyOrder keeps its position.
   */
  private synchronized List<ModelEntry<?, ?>> bucketFor(String key) {
    if (!keys.contains(key)) {
      keys.add(key);
    }

    List<ModelEntry<?, ?>> bucket = loadersByKey.get(key);
    if (bucket == null) {
      bucket = new ArrayList<>();
      loadersByKey.put(key, bucket);
    }

    return bucket;
  }

  /**
   * Adds the given factory for the given model class and data class to the end of the bucket
   * with the given key.
   *
   * @param modelClass The model class.
   * @param dataClass The data class.
   * @param factory The factory to add.
   * @param <Model> The type of the model.
   * @param <Data> The type of the data.
   */
  public synchronized <Model, Data> void append(@NonNull String key,
      @NonNull CjWay<Model, Data> factory, @NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass) {
    bucketFor(key).add(new ModelEntry<>(modelClass, dataClass, factory));
  }

  /**
   * Returns all {@link CjWay}s capable of handling the given model, data class pair, in key
   * order.
   *
   * @param modelClass The model class.
   * @param dataClass The data class.
   * @param <Model> The type of the model.
   * @param <Data> The type of the data.
   */
  @NonNull
  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Model, Data> List<CjWay<Model, Data>> getLoaders(
      @NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass) {
    List<CjWay<Model, Data>> result = new ArrayList<>();
    // Order is by key first, then by position within the bucket, with prepended entries first.
    // Example: keys [a, b], a = [A1], b = [B1, B2]; if all match, the result is A1, B1, B2.
    for (String key : keys) {
      List<ModelEntry<?, ?>> entries = loadersByKey.get(key);
      if (entries == null) {
        continue;
      }

      for (ModelEntry<?, ?> entry : entries) {
        if (entry.handles(modelClass, dataClass)) {
          result.add((CjWay<Model, Data>) entry.factory);
        }
      }
    }
    return result;
  }

  /**
   * Returns the registered data classes of all entries capable of handling the given model,
   * data class pair, without duplicates.
   *
   * @param modelClass The model class.
   * @param dataClass The data class.
   * @param <Model> The type of the model.
   * @param <Data> The type of the data.
   */
  @NonNull
  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Model, Data> List<Class<Data>> getDataClasses(
      @NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass) {
    List<Class<Data>> result = new ArrayList<>();
    for (String key : keys) {
      List<ModelEntry<?, ?>> entries = loadersByKey.get(key);
      if (entries == null) {
        continue;
      }

      for (ModelEntry<?, ?> entry : entries) {
        // Each data class appears once, at the position of its first matching entry.
        if (entry.handles(modelClass, dataClass)
            && !result.contains(entry.dataClass)) {
          result.add((Class<Data>) entry.dataClass);
        }
      }
    }
    return result;
  }

  /**
   * Adds the given factory to the front of the bucket with the given key, so that it is
   * consulted before the other factories of that bucket.
   *
   * @param modelClass The model class.
   * @param dataClass The data class.
   * @param factory The factory to add.
   * @param <Model> The type of the model.
   * @param <Data> The type of the data.
   */
  public synchronized <Model, Data> void prepend(@NonNull String key,
      @NonNull CjWay<Model, Data> factory, @NonNull Class<Model> modelClass,
      @NonNull Class<Data> dataClass) {
    bucketFor(key).add(0, new ModelEntry<>(modelClass, dataClass, factory));
  }

  /**
   * Re-orders the keys: the given keys come first, in the given order, followed by the
   * previously known keys that are not in the given list, in their previous order.
   *
   * @param keysInOrder The new priority order list.
   */
  public synchronized void setKeyOrder(@NonNull List<String> keysInOrder) {
    // Example: previous keys [a, b, c] and keysInOrder [c, x] give [c, x, a, b]. A key repeated in
    // keysInOrder is added twice, so getLoaders returns its loaders twice.
    List<String> previousKeys = new ArrayList<>(keys);
    keys.clear();
    for (String key : keysInOrder) {
      keys.add(key);
    }
    for (String key : previousKeys) {
      if (!keysInOrder.contains(key)) {
        keys.add(key);
      }
    }
  }

  private static class ModelEntry<Model, Data> {
    private final Class<Model> modelClass;
    final Class<Data> dataClass;
    final CjWay<Model, Data> factory;

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    public ModelEntry(
        @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
        CjWay<Model, Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }

    @SuppressWarnings("PMD.SimplifyBooleanReturns")
    public boolean handles(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
      // The model matches if the registered model class is the requested class or a supertype of
      // it. The data rule runs the other way: the registered data class must be the requested
      // class or a subtype. Example: registered (Object, InputStream) handles a request for
      // (String, Object).
      return this.modelClass.isAssignableFrom(modelClass) && dataClass.isAssignableFrom(
          this.dataClass);
    }
  }
}
