package ad.floor;

/**
 * Marks that this interstitial group was installed by AEMaxInsertManager.initServerConfig.
 */
public final class Fs85007Helper {

    private static boolean initialized;

    private Fs85007Helper() {
    }

    public static void init() {
        initialized = true;
    }
}
