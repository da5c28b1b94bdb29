package ad.status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ad.almax.mediation.KatAdALMaxAdapter;

/**
 * Interstitial state that AEMaxInsertManager keeps across groups: config_v1, the install hours
 * read for fs72009, the extra 74002 load, and the units a bidding group registers.
 */
public final class AdStatus {

    public static boolean configV1Enabled;
    public static boolean extraLoadStarted;
    public static int installHours;

    private static final Map<String, Integer> unitCounts = new HashMap<>();
    private static final Set<String> registeredUnits = new HashSet<>();
    private static int fs72027RevenueCount;

    private AdStatus() {
    }

    /** Starts a zero count for each listed index of the comma-separated unit list. */
    public static void initUnitCounts(String adUnitIds, int... indexes) {
        for (int index : indexes) {
            String unit = KatAdALMaxAdapter.getSubStringAt(adUnitIds, ",", index);
            if (unit != null && !unit.isEmpty()) {
                unitCounts.put(unit, 0);
            }
        }
    }

    public static void registerUnits(String adUnitIds, int... indexes) {
        for (int index : indexes) {
            String unit = KatAdALMaxAdapter.getSubStringAt(adUnitIds, ",", index);
            if (unit != null && !unit.isEmpty()) {
                registeredUnits.add(unit);
            }
        }
    }

    public static void onFs72027Revenue() {
        fs72027RevenueCount++;
    }
}
