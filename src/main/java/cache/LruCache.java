package cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Cache bounded by the total bytes it holds and by its number of entries: the least recently
 * used entries are dropped until both bounds hold again. Safe to share between threads.
 */
public class LruCache implements Cache {
    private final LinkedHashMap<String, byte[]> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final int maxSize;
    private final int maxCount;
    private long size;

    public LruCache(int maxSize, int maxCount) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    @Override
    public synchronized byte[] get(String key) {
        return entries.get(key);
    }

    @Override
    public synchronized void put(String key, byte[] value) {
        if (key == null || value == null) {
            return;
        }
        byte[] old = entries.put(key, value);
        if (old != null) {
            size -= old.length;
        }
        size += value.length;
        Iterator<Map.Entry<String, byte[]>> eldest = entries.entrySet().iterator();
        while ((size > maxSize || entries.size() > maxCount) && eldest.hasNext()) {
            size -= eldest.next().getValue().length;
            eldest.remove();
        }
    }
}
