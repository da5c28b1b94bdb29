package insert;

/**
 * One network's cached full-screen ad as AdCacheHelper compares them: whether one is held, and its
 * network name, ad unit and eCPM. Nothing is held until a network's loader stores an ad.
 */
public abstract class NetworkAdCache {

    private String networkName = "";
    private String adUnitId = "";
    private double ecpm;
    private boolean cached;

    public boolean hasCache() {
        return cached;
    }

    public String getCacheNetworkName() {
        return networkName;
    }

    public String getCacheAdUnitId() {
        return adUnitId;
    }

    public double getCacheEcpm() {
        return ecpm;
    }
}
