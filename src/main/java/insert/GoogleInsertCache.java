package insert;

/** The Google interstitial held for AdCacheHelper's show-cache choice. */
public final class GoogleInsertCache extends NetworkAdCache {

    private static final GoogleInsertCache INSTANCE = new GoogleInsertCache();

    private GoogleInsertCache() {
    }

    public static GoogleInsertCache getInstance() {
        return INSTANCE;
    }
}
