/*
 * Lists the three ad formats, each with a short name and a numeric type. setAdSize changes the
 * shared enum constant and returns it for chaining, so a size set once applies to every user of
 * that format.
 */
package ad.model;

/**
 * @Description 广告类型
 */
public enum AdFormat2 {
    BANNER("BANNER", 3),
    INTERSTITIAL("INTER", 1),
    REWARDED_AD("REWARDED", 2);


    private final String name;
    private final int type;
    private AdSize2 adSize;

    AdFormat2(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public AdSize2 getAdSize() {
        return adSize;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public AdFormat2 setAdSize(AdSize2 adSize) {
        this.adSize = adSize;
        return this;
    }
}
