/*
 * Shows an interstitial ad through an adapter that implements Showable. After showing, it destroys
 * the wrapper so the ad cannot be shown twice.
 */
package ad.model;

public class InterstitialAd2 extends BaseAd {
    public InterstitialAd2(AdInfo adInfo, mediation.BaseAd adapter) {
        super(adInfo, adapter);
    }

    /**
     * The rewarded state is reset before showing. If the adapter is not Showable, nothing happens
     * and the ad stays available.
     */
    public void showAd() {
        if (adapter instanceof Showable) {
            adapter.resetRewarded();
            ((Showable) adapter).show();
            destroy();
        }
    }

}
