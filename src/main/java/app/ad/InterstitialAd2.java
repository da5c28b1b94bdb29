package app.ad;

import ad.model.AdFormat2;

public class InterstitialAd2 extends ManagedAd {
    public InterstitialAd2(String unitId) {
        super(unitId);
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.INTERSTITIAL;
    }


    /**
     * @param scene       scene
     * @param saveToCache whether to save the embedded offline ad for this unit
     * @param extra       extra
     */
    public InterstitialAd2(String unitId, String scene, boolean saveToCache, Object extra) {
        super(unitId, scene, saveToCache, extra);
    }
}
