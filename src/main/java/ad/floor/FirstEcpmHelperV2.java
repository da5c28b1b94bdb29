package ad.floor;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the interstitial eCPMs shown in a fs85026us session, with the session's is_first value
 * from the group's server object (1 on the first session after a day change).
 */
public final class FirstEcpmHelperV2 {

    private static final FirstEcpmHelperV2 INSTANCE = new FirstEcpmHelperV2();

    private int isFirst;
    private final List<Double> ecpms = new ArrayList<>();

    private FirstEcpmHelperV2() {
    }

    public static FirstEcpmHelperV2 getInstance() {
        return INSTANCE;
    }

    public static void init(int isFirst) {
        INSTANCE.isFirst = isFirst;
        INSTANCE.ecpms.clear();
    }

    public void addEcpm(double ecpm) {
        ecpms.add(ecpm);
    }
}
