package app.pool;

/**
 * Whether a pooled object is in its pool; PoolFactory sets it on every acquire and release.
 */
public class PoolItemState {
    private volatile boolean inPool;

    public void setInPool(boolean inPool) {
        this.inPool = inPool;
    }
}
