package ad.floor;

/**
 * Marks that this interstitial group was installed by AEMaxInsertManager.initServerConfig.
 */
public final class Fs82025Helper {

    private static boolean initialized;

    private Fs82025Helper() {
    }

    public static void init() {
        initialized = true;
    }
}
