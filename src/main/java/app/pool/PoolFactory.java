/*
 * Wraps androidx Pools.SynchronizedPool. acquire creates a new object through an ObjectFactory
 * when the pool is empty, and release runs a Resetter before handing the object back to the pool.
 * Objects implementing Poolable have their PoolItemState in-pool flag cleared on acquire and set
 * on release. createPool uses a resetter that does nothing. createListPool and
 * createDefaultListPool (capacity 20) hand out ArrayLists that are cleared on release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class PoolFactory {
    /**
     * Shared by every pool built through createPool.
     */
    private static final Resetter DO_NOTHING_RESETTER = new Resetter() {
        @Override
        public void reset(Object object) {
        }
    };

    public interface Poolable {
        PoolItemState getPoolState();
    }

    public interface ObjectFactory {
        Object create();
    }

    public interface Resetter {
        void reset(Object object);
    }

    private static final class FactoryPool implements Pools.Pool {
        private final ObjectFactory factory;
        private final Pools.Pool pool;
        private final Resetter resetter;

        FactoryPool(Pools.Pool pool, ObjectFactory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            Object result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(result.getClass());
                }
            }
            // Runs for both pooled and newly created objects, so an acquired Poolable always reads
            // as out of the pool.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setInPool(false);
            }
            return result;
        }

        @Override
        public boolean release(Object object) {
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolState().setInPool(true);
            }
            this.resetter.reset(object);
            // The resetter and the in-pool flag run before the androidx release. That release
            // returns false when the pool is full, dropping the object, and throws if the object
            // is already in the pool.
            return this.pool.release(object);
        }
    }

    private static Pools.Pool withDefaultResetter(Pools.Pool pool, ObjectFactory factory) {
        return newPool(pool, factory, defaultResetter());
    }

    private static Pools.Pool newPool(Pools.Pool pool, ObjectFactory factory, Resetter reset) {
        return new FactoryPool(pool, factory, reset);
    }

    private static Resetter defaultResetter() {
        return DO_NOTHING_RESETTER;
    }

    /**
     * size is the pool capacity and must be positive, because the androidx pool rejects zero or
     * less.
     */
    public static Pools.Pool createPool(int size, ObjectFactory factory) {
        return withDefaultResetter(new Pools.SynchronizedPool<>(size), factory);
    }

    public static Pools.Pool createDefaultListPool() {
        return createListPool(20);
    }

    public static Pools.Pool createListPool(int size) {
        return newPool(new Pools.SynchronizedPool<>(size), new ObjectFactory() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter() {
            @Override
            public void reset(Object object) {
                clearList((List) object);
            }

            public void clearList(List object) {
                object.clear();
            }
        });
    }
}
