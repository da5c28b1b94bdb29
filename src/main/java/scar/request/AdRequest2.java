package scar.request;

/**
 * One SCAR ad to load: the placement it is kept and shown under, the ad unit it loads from and the ad
 * string the bid returned (an empty one loads a plain request).
 */
public class AdRequest2 {
    private final String placementId;
    private final String adUnitId;
    private final String adString;

    public AdRequest2(String placementId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
