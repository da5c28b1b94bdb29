package ad.floor;

/**
 * Marks that this interstitial group was installed by AEMaxInsertManager.initServerConfig.
 */
public final class Fs101018Helper {

    private static boolean initialized;

    private Fs101018Helper() {
    }

    public static void init() {
        initialized = true;
    }
}
