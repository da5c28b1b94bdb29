package preset;

/**
 * A fixed corridor for one ad unit: its unit id and the two prices MaxRewardAdManager sets.
 */
public class PresetCorridor {

    private final String adUnitId;
    private final double min;
    private final double max;

    public PresetCorridor(String adUnitId, double min, double max) {
        this.adUnitId = adUnitId;
        this.min = min;
        this.max = max;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
