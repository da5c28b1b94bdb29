package insert;

/** The Max interstitial held for AdCacheHelper's show-cache choice. */
public final class MaxInsertCache extends NetworkAdCache {

    private static final MaxInsertCache INSTANCE = new MaxInsertCache();

    private MaxInsertCache() {
    }

    public static MaxInsertCache getInstance() {
        return INSTANCE;
    }
}
