package app.loader;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps the most recently used values per model and size, up to the given count, so equal
 * models can share one instance.
 */
public class ModelCache {
    private final Map<Key, Object> cache;

    public ModelCache(final long size) {
        this.cache = new LinkedHashMap<Key, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Key, Object> eldest) {
                return size() > size;
            }
        };
    }

    public synchronized Object get(Object model, int width, int height) {
        return cache.get(new Key(model, width, height));
    }

    public synchronized void put(Object model, int width, int height, Object value) {
        cache.put(new Key(model, width, height), value);
    }

    private static final class Key {
        private final Object model;
        private final int width;
        private final int height;

        Key(Object model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            return width == other.width && height == other.height && model.equals(other.model);
        }

        @Override
        public int hashCode() {
            return Objects.hash(model, width, height);
        }
    }
}
