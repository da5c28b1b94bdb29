package app.download;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import task.SourceTask;

/**
 * The download tasks of one media type, by id, at most size of them: adding beyond that drops
 * the oldest.
 */
public class SourcePool {
    private static final int DEFAULT_SIZE = 20;
    private final int size;
    private final Map<String, SourceTask> tasks = new LinkedHashMap<>();

    public SourcePool() {
        this(DEFAULT_SIZE);
    }

    public SourcePool(int size) {
        this.size = size > 0 ? size : DEFAULT_SIZE;
    }

    public synchronized void add(SourceTask task) {
        tasks.put(task.getId(), task);
        Iterator<String> it = tasks.keySet().iterator();
        while (tasks.size() > size && it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    /**
     * The task with this id, or downloading this url.
     */
    public synchronized SourceTask find(String src) {
        SourceTask task = tasks.get(src);
        if (task != null) {
            return task;
        }
        for (SourceTask t : tasks.values()) {
            if (src != null && src.equals(t.getUrl())) {
                return t;
            }
        }
        return null;
    }

    public synchronized void remove(SourceTask task) {
        tasks.remove(task.getId());
    }

    /**
     * A finished task leaves the pool; one still running stays.
     */
    public synchronized void release(SourceTask task) {
        if (task.isFinished()) {
            tasks.remove(task.getId());
        }
    }

    public synchronized Collection getAll() {
        return new ArrayList<>(tasks.values());
    }
}
