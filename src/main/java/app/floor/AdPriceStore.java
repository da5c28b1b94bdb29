package app.floor;

/**
 * The last load eCPM of the second ad unit (adunit2), one value for interstitials and one for
 * rewarded ads. The loaders store revenue * 1000 when adunit2 loads and reset it to 0 when its
 * load fails; the corridor helpers read it as the base of the next floor price.
 */
public class AdPriceStore {
    public static double insertLoadEcpm = 0.0d;
    public static double rewardLoadEcpm = 0.0d;
}
