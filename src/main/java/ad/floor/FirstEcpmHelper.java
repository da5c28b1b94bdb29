package ad.floor;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the interstitial eCPMs shown in a fs85026us session, with the session's is_first value
 * from the group's server object (1 on the first session after a day change).
 */
public class FirstEcpmHelper {

    private static final FirstEcpmHelper INSTANCE = new FirstEcpmHelper();

    private int isFirst;
    private final List<Double> ecpms = new ArrayList<>();

    FirstEcpmHelper() {
    }

    public static FirstEcpmHelper getInstance() {
        return INSTANCE;
    }

    public static void init(int isFirst) {
        INSTANCE.reset(isFirst);
    }

    void reset(int isFirst) {
        this.isFirst = isFirst;
        ecpms.clear();
    }

    public void addEcpm(double ecpm) {
        ecpms.add(ecpm);
    }
}
