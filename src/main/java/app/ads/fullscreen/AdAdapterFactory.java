/*
 * Picks the full-screen ad implementation for one AdData, through a single shared factory instance
 * that is created on first use. The choice first branches on the ad's material type. For the type
 * accepted by isCodeFour it branches again on the playable template; every other material type
 * maps straight to one BaseFullAd subclass. A null ad, or any combination that no branch matches,
 * yields null, so callers must handle a null result.
 */
package app.ads.fullscreen;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.AdTypeCodes;
import com.hs.adx.hella.internal.PlayableData;

/**
 * 广告适配器工厂
 */
public class AdAdapterFactory {
    private static AdAdapterFactory instance;
    private AdAdapterFactory() {
    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * racing threads from both constructing one.
     */
    public static AdAdapterFactory getInstance() {
        if (instance == null) {
            synchronized (AdAdapterFactory.class) {
                if (instance == null) {
                    instance = new AdAdapterFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Every matched branch constructs a new object, so each ad gets its own controller state.
     */
    public BaseFullAd createAdapter(AdData ad) {
        if (ad == null) {
            return null;
        }
        int materialType = ad.getMaterialType();
        if (AdTypeCodes.isCodeFour(materialType)) {
            PlayableData playableData = ad.getPlayable();
            // With the isCodeFour material type but no playable data, or a template that neither
            // check accepts, control falls through to the final null.
            if (playableData != null) {
                int playableTmpl = playableData.getPlayableTmpl();
                if (AdTypeChecks.isOneKind(playableTmpl)) {
                    return new FullScreenVideoController();
                } else if (AdTypeChecks.isTwoKind(playableTmpl)) {
                    return new PlayableFullScreenAd();
                }
            }
        } else {
            if (AdTypeCodes.isCodeOne(materialType)) {
                return new SingleImageAd();
            } else if (AdTypeCodes.isCodeTwo(materialType) || AdTypeCodes.isCodeThree(materialType)) {
                return new FullScreenVideoController();
            } else if (AdTypeCodes.isCodeSeven(materialType)) {
                return new MultiSectionFullScreenAd2();
            } else if (AdTypeCodes.isCodeSix(materialType)) {
                return new FullScreenWebViewController();
            }else if (AdTypeCodes.isCodeEight(materialType)) {
                return new MultiSectionFullScreenAd();
            }
        }
        return null;
    }
}
