/*
 * Decides from A/B test tags which price-corridor slots of the MAX mediation adapter should take a
 * reported bid, and pushes that bid there. Six predicates read the stored test tag from
 * PrefsManager and the two static tags on ExtraBusinessHelperByBase, and report whether this
 * install is in the 6429 or 6430 group. reportBiddingPrice combines those answers with the ad type
 * and the ad unit's position in the server-supplied comma-separated id lists. It then calls a
 * corridor setter on the adapter singleton with a lower bound of 0 and the bid as the upper value.
 */
package ad.adx2;

import adunit.DynamicAdunitConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import ad.almax.mediation.KatAdALMaxAdapter;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

/**
 * Holds only static members, so it is used without instances.
 */
public abstract class BiddingPriceReporter {

    /**
     * True when the stored tag, isRvBaseAbtest and isRvExtraAbtest form one of five matching
     * triples. In each triple the stored tag and base tag are the same string, and the extra tag
     * is that string's suffix prefixed with the 6429 marker. For example, stored and base
     * "bx6221eu" with extra "is_rv_extra_bx6429eu" gives true, but a base of "bx6401jkc" with the
     * same extra gives false.
     */
    public static boolean isExtra6429Any(){
        String tag1 = PrefsManager.getInstance().getAbTest();
        return (StringUtils.equals("bx9965us",tag1) && StringUtils.equals("bx9965us", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals("is_rv_extra_bx6429us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221eu",tag1) && StringUtils.equals("bx6221eu", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6429eu", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6401jkc",tag1) && StringUtils.equals("bx6401jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6429jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221lowecpm",tag1) && StringUtils.equals("bx6221lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6429lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6101other",tag1) && StringUtils.equals("bx6101other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6429other", ExtraBusinessHelperByBase.isRvExtraAbtest));

    }

    /**
     * Matches only the jkc triple of isExtra6429Any, so a true result here implies isExtra6429Any
     * is also true.
     */
    public static boolean isExtra6429Jkc(){
        String tag1 = PrefsManager.getInstance().getAbTest();
        return (StringUtils.equals("bx6401jkc",tag1) && StringUtils.equals("bx6401jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6429jkc", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /**
     * Matches only the us triple of isExtra6429Any, so a true result here implies isExtra6429Any
     * is also true.
     */
    public static boolean isExtra6429Us(){
        String tag1 = PrefsManager.getInstance().getAbTest();
        return (StringUtils.equals("bx9965us",tag1) && StringUtils.equals("bx9965us", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals("is_rv_extra_bx6429us", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }


    /**
     * Follows the same five-triple pattern as isExtra6429Any but with 6430 extra tags. Since
     * isRvExtraAbtest holds one string, this and isExtra6429Any can never both be true.
     */
    public static boolean isExtra6430Any(){
        String tag1 = PrefsManager.getInstance().getAbTest();
        return (StringUtils.equals("bx9965us",tag1) && StringUtils.equals("bx9965us", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals("is_rv_extra_bx6430us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221eu",tag1) && StringUtils.equals("bx6221eu", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6430eu", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6401jkc",tag1) && StringUtils.equals("bx6401jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6430jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221lowecpm",tag1) && StringUtils.equals("bx6221lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6430lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6101other",tag1) && StringUtils.equals("bx6101other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6430other", ExtraBusinessHelperByBase.isRvExtraAbtest));

    }

    /**
     * Matches only the jkc triple of isExtra6430Any.
     */
    public static boolean isExtra6430Jkc(){
        String tag1 = PrefsManager.getInstance().getAbTest();
        return (StringUtils.equals("bx6401jkc",tag1) && StringUtils.equals("bx6401jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6430jkc", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /**
     * Matches only the us triple of isExtra6430Any.
     */
    public static boolean isExtra6430Us(){
        String tag1 = PrefsManager.getInstance().getAbTest();
        return (StringUtils.equals("bx9965us",tag1) && StringUtils.equals("bx9965us", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals("is_rv_extra_bx6430us", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    // Sets the bidding floor price on the dynamic ad unit that matches the given ad unit id
    public static void reportBiddingPrice(WAdConfig wAdConfig, String tag, double bidPriceCpm) {

        // The tags are re-read on every predicate call rather than once here. Each setter below
        // needs price > 0, so zero, negative and NaN bids change nothing.
        String adUnitId = wAdConfig.adUnitId; double price =bidPriceCpm;
        // Ad types other than interstitial and rewarded fall through both branches and are
        // ignored.
        if(wAdConfig.adType == WAdConfig.AdType.interstitialAd) {
            if(DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                // Within the 6429 group each sub-group writes to its own interstitial slots.
                // Example: jkc with bid 1.5 at position 2 calls setTwoPriceCorridors(0, 1.5), at
                // position 0 calls setOrnPriceCorridors(0, 1.5), and at position 1 does nothing.
                if(isExtra6429Any()){
                    // The us sub-group never updates the position 2 slot.
                    if(!isExtra6429Us()) {
                        if (StringUtils.equals(adUnitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2)) && price > 0) {
                            KatAdALMaxAdapter.getInstance().setTwoPriceCorridors(0, price);
                        }
                    }

                    // Only the eu, lowecpm and other sub-groups reach the position 1 slot here.
                    if(!isExtra6429Us() && !isExtra6429Jkc()) {
                        if (StringUtils.equals(adUnitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1)) && price > 0) {
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(0, price);
                        }
                    }

                    // Position 0 is updated only for the us and jkc sub-groups, the same two that
                    // are kept out of position 1 above.
                    if(isExtra6429Us() || isExtra6429Jkc()) {
                        if (StringUtils.equals(adUnitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0)) && price > 0) {
                            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(0, price);
                        }
                    }
                }

                // In the 6430 group the sub-groups overlap more. For example, us updates both
                // position 1 and position 0, while jkc updates positions 2 and 0.
                if(isExtra6430Any()){
                    if(!isExtra6430Us()) {
                        if (StringUtils.equals(adUnitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2)) && price > 0) {
                            KatAdALMaxAdapter.getInstance().setTwoPriceCorridors(0, price);
                        }
                    }

                    // Only jkc is excluded here, so us, eu, lowecpm and other all update the
                    // position 1 slot.
                    if(!isExtra6430Jkc()) {
                        if (StringUtils.equals(adUnitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1)) && price > 0) {
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(0, price);
                        }
                    }

                    // Position 0 is updated only for the us and jkc sub-groups.
                    if(isExtra6430Us() || isExtra6430Jkc()) {
                        if (StringUtils.equals(adUnitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0)) && price > 0) {
                            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(0, price);
                        }
                    }
                }
            }
        } else if(wAdConfig.adType == WAdConfig.AdType.rewardAd) {
            // Rewarded ads are gated by a separate video permission and use the rewarded id list
            // instead of the interstitial one.
            if(DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                // For rewarded ads the sub-group does not matter. Any member of the group has its
                // bid routed by list position, and position 0 is never written.
                if(isExtra6429Any()){
                    // The id list is fetched and split again for each comparison, so a list
                    // changed by the server between calls is read at its newest value.
                    String twoAd = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2);
                    if (StringUtils.equals(adUnitId, twoAd) && price > 0) {
                        KatAdALMaxAdapter.getInstance().setTwoPaPriceCorridors(0, price);
                    }

                    // An ad unit matching both positions 2 and 1 would have both Pa corridors set
                    // to the same bid.
                    String oneAd = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                    if (StringUtils.equals(adUnitId, oneAd) && price > 0) {
                        KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(0, price);
                    }
                }

                // This block mirrors the 6429 rewarded block exactly. Because the two groups
                // exclude each other, at most one of the two blocks runs per call.
                if(isExtra6430Any()){
                    String twoAd = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2);
                    if (StringUtils.equals(adUnitId, twoAd) && price > 0) {
                        KatAdALMaxAdapter.getInstance().setTwoPaPriceCorridors(0, price);
                    }

                    String oneAd = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                    if (StringUtils.equals(adUnitId, oneAd) && price > 0) {
                        KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(0, price);
                    }
                }
            }
        }
    }
}
