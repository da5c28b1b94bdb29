package ad.floor;

/**
 * Set once an interstitial of this group has been shown (see AEMaxInsertManager.reportAdRevenue).
 */
public final class Fs85026usGroup12State {

    public static boolean shown;

    private Fs85026usGroup12State() {
    }
}
