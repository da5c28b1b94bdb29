package ad.floor;

/**
 * Set once an interstitial of this group has been shown (see AEMaxInsertManager.reportAdRevenue).
 */
public final class InsertShownState {

    public static boolean shown;

    private InsertShownState() {
    }
}
