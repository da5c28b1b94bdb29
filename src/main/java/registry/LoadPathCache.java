/*
 * Caches LoadPath values under a key of data, resource and transcode classes, and records misses
 * with a shared sentinel path. get returns null for a combination never stored and the sentinel
 * for one stored with a null path; isEmptyLoadPath tells the sentinel apart. Lookups reuse a
 * single key object through getKey.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import debug.DebugConfig;

import key.ActiveUserWay;

public class LoadPathCache {
  // Stored in place of a missing path, so that misses are cached as well.
  private static final LoadPath EMPTY_PATH =
      new LoadPath(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new DebugConfig(),
                  /*pool=*/ null)),
          /*failureListPool=*/ null);

  /**
   * Access is guarded by synchronizing on this map, as ArrayMap itself is not thread-safe.
   */
  private final ArrayMap<ActiveUserWay, LoadPath> cache = new ArrayMap<>();
  private final AtomicReference<ActiveUserWay> reusableKey = new AtomicReference<>();

  @SuppressWarnings("unchecked")
  public LoadPath get(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass) {
    ActiveUserWay key = getKey(dataClass, resourceClass, transcodeClass);
    LoadPath result;
    synchronized (cache) {
      // Null only when this class combination was never put.
      result = cache.get(key);
    }
    // Returns the key for the next lookup. It must never be stored in the map, because it is
    // mutated on reuse.
    reusableKey.set(key);
    return result;
  }

  public boolean isEmptyLoadPath(@Nullable LoadPath path) {
    // Compared against the single shared instance, so only the sentinel stored by put matches. A
    // null argument gives false.
    return EMPTY_PATH.equals(path);
  }

  public void put(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      @Nullable LoadPath path) {
    synchronized (cache) {
      cache.put(
          new ActiveUserWay(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }

  // Reuses one key instance for lookups instead of allocating a new one each time.
  private ActiveUserWay getKey(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass) {
    // Taking the key leaves null behind, so concurrent lookups each use their own key object.
    ActiveUserWay key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new ActiveUserWay();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }
}
