/*
 * Groups tasks into one SourcePool per media type, creating each pool lazily on first use. Pool
 * sizes for PIC and VIDEO are read from Config once, in the constructor, and other types get a
 * default pool. Tasks whose type is null are ignored by add, remove and release.
 */
package app.download;

import ad.ui.Assertions;
import app.metrics.MediaType2;
import config.Config;
import task.SourceTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SourceRepository {
    private Map pools;
    private Map poolSizes;

    public SourceRepository() {
        pools = new HashMap();
        poolSizes = new HashMap();
        poolSizes.put(MediaType2.PIC, Config.getPicPoolSize());
        poolSizes.put(MediaType2.VIDEO, Config.getVideoPoolSize());
    }

    private SourcePool getPool(MediaType2 type) {
        SourcePool pool = (SourcePool) pools.get(type);
        // remove and release also go through here, so they can create an empty pool for a type
        // that was never added.
        if (pool == null) {
            Integer size = (Integer) poolSizes.get(type);
            if (size == null) {
                pool = new SourcePool();
            } else {
                pool = new SourcePool(size);
            }
            pools.put(type, pool);
        }
        return pool;
    }

    public void addTask(SourceTask task) {
        Assertions.assertTrue(task != null);
        MediaType2 type = task.getType();
        if (type != null) {
            getPool(type).add(task);
        }
    }

    public boolean isExpired(SourceTask task) {
        return false;
    }

    public SourceTask findTask(String src) {
        //复制出临时集合用于轮询
        Collection<SourcePool> ps = new ArrayList(pools.values());

        for (SourcePool pool : ps) {
            SourceTask task = pool.find(src);
            if (task != null) {
                return task;
            }
        }

        return null;
    }

    public void remove(SourceTask task) {
        MediaType2 type = task.getType();
        if (type != null) {
            getPool(type).remove(task);
        }
    }

    public void release(SourceTask task) {
        MediaType2 type = task.getType();
        if (type != null) {
            getPool(type).release(task);
        }
    }

    public Collection getAll() {
        Collection all = new ArrayList();
        for (Object o : pools.values()) {
            SourcePool pool = (SourcePool) o;
            Collection arr = pool.getAll();
            // Pools returning null are skipped.
            if (arr != null) {
                all.addAll(arr);
            }
        }
        return all;
    }
}
