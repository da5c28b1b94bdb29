/*
 * Caches lists of classes under a key built from three classes. One lookup key is reused across
 * get calls instead of allocating a new key for each lookup.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import key.ActiveUserWay;

public class ListCache {
  private final AtomicReference<ActiveUserWay> reusableKey = new AtomicReference<>();
  private final ArrayMap<ActiveUserWay, List<Class<?>>> cache = new ArrayMap<>();

  @SuppressWarnings("unchecked")
  public List<Class<?>> get(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass) {
    // getAndSet(null) gives this call sole use of the stored key. A concurrent caller finds null
    // and builds its own.
    ActiveUserWay key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new ActiveUserWay(
          modelClass,
          dataClass,
          resourceClass);
    } else {
      key.set(modelClass, dataClass, resourceClass);
    }
    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key is handed back only after the lookup, so the next call can reuse it.
    reusableKey.set(key);
    return result;
  }

  public void put(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass, @NonNull List<Class<?>> resourceClasses) {
    synchronized (cache) {
      // A new key is stored because the reusable key is mutated by later lookups and would corrupt
      // the map entry.
      cache.put(new ActiveUserWay(modelClass, dataClass, resourceClass), resourceClasses);
    }
  }
}
