package insert;

/** The Meta interstitial held for AdCacheHelper's show-cache choice. */
public final class MetaInsertCache extends NetworkAdCache {

    private static final MetaInsertCache INSTANCE = new MetaInsertCache();

    private MetaInsertCache() {
    }

    public static MetaInsertCache getInstance() {
        return INSTANCE;
    }
}
