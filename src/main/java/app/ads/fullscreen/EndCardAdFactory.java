/*
 * Chooses the end-card view shown after an ad's video from that ad's type data, through one shared
 * instance created on first use. There are three entry points. createMultiEndCardView serves ads
 * passing isEightAd and is keyed by the material's type and its end-card type. createEndCardView
 * serves single ads and is keyed by material type, playable end-card type, renderable content or
 * image URL. createMultiEndCardForPlayer serves ads passing isSevenAd and falls back to a CTA view
 * for any non-null ad, while createMultiEndCardView can return null.
 */
package app.ads.fullscreen;

import android.content.Context;
import android.text.TextUtils;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.AdTypeCodes;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.video.view.BaseEndCardView;
import com.hs.adx.video.view.EndCardBigImageView;
import com.hs.adx.video.view.EndCardCtaView;
import com.hs.adx.video.view.EndCardForVastView;
import com.hs.adx.video.view.section.AdxMultiEndCardBigImageView;
import com.hs.adx.video.view.section.AdxMultiEndCardCtaView;
import com.hs.adx.video.view.section.AdxMultiEndCardDoublePopView;
import com.hs.adx.video.view.section.BaseAdxMultiEndCardView;
import com.hs.adx.video.view.section.BaseMultiEndCardView;
import com.hs.adx.video.view.section.MultiEndCardBigImageView;
import com.hs.adx.video.view.section.MultiEndCardCtaView;
import com.hs.adx.video.view.section.VastBigImageHtmlEndCardView;

import logging.Logger2;

public class EndCardAdFactory {
    private static EndCardAdFactory instance;
    private EndCardAdFactory() {
    }

    /**
     * The double null check lets only the first caller that wins the lock build the instance.
     */
    public static EndCardAdFactory getInstance() {
        if (instance == null) {
            synchronized (EndCardAdFactory.class) {
                if (instance == null) {
                    instance = new EndCardAdFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null in each of these cases: a null ad, an ad failing isEightAd, a null material, a
     * type code no branch accepts, or any exception thrown while reading nested end-card or VAST
     * image data, because the empty catch swallows it.
     */
    public BaseAdxMultiEndCardView createMultiEndCardView(Context context, AdData ad, AdxTemplateData.Material material) {
        if (ad == null) {
            return null;
        }
        try {
            if (AdTypeChecks.isEightAd(ad)) {
                if (material == null) {
                    return null;
                }
                int mType = material.getType();
                // Material type 4 delegates to its end card's own type code. Types 3 and 5 always
                // get the big-image view, with mType passed through to its constructor.
                if (4 == mType) {
                    int code = material.getEndcard().getType();
                    Logger2.d("EndCardAdFactory", "endCardType =" + code);
                    if (AdTypeChecks.isOneCode(code)) {
                        return new AdxMultiEndCardCtaView(context);
                    } else if (AdTypeChecks.isTwoCode(code)) {
                        return new AdxMultiEndCardBigImageView(context, mType);
                    } else if (AdTypeChecks.isFourCode(code)) {
                        return new AdxMultiEndCardDoublePopView(context);
                    }
                } else if (3 == mType || 5 == mType) {
                    return new AdxMultiEndCardBigImageView(context, mType);
                } else if(6 == mType){
                    // For type 6 a non-empty title override takes priority over the image checks.
                    // Example: empty title, empty ad image URL and a non-empty VAST image URL give
                    // AdxMultiEndCardBigImageView; if both URLs are empty the CTA view is used.
                    if(!TextUtils.isEmpty(ad.getAdTitleOverride())){
                        return new VastBigImageHtmlEndCardView(context);
                    }
                    if(TextUtils.isEmpty(ad.getImageUrl()) && TextUtils.isEmpty(material.getVastImg().getUrl())){
                        return new AdxMultiEndCardCtaView(context);
                    }
                    return new AdxMultiEndCardBigImageView(context, mType);
                }
            }
        }catch (Exception ex){
        }
        return null;
    }

    /**
     * For a non-null ad every branch assigns a view, so the result is null only when the ad is
     * null. EndCardCtaView is the default for missing playable data and for unrecognised playable
     * end-card types.
     */
    public BaseEndCardView createEndCardView(Context context, AdData ad) {
        BaseEndCardView view = null;
        if (ad == null) {
            return null;
        } else {
            int materialType = ad.getMaterialType();
            Logger2.d("EndCardAdFactory", "getEndCardLayoutId materialType =" + materialType);
            if (AdTypeCodes.isCodeFour(materialType)) {
                PlayableData playableData = ad.getPlayable();
                if (playableData != null) {
                    int endCardType = playableData.getEndcardType();
                    Logger2.d("EndCardAdFactory", "getEndCardLayoutId endCardType =" + endCardType);
                    if (AdTypeChecks.isOneCode(endCardType)) {
                        view = new EndCardCtaView(context);
                    } else if (AdTypeChecks.isTwoCode(endCardType)) {
                        view = new EndCardBigImageView(context);
                    } else {
                        view = new EndCardCtaView(context);
                    }
                } else {
                    view = new EndCardCtaView(context);
                }
            } else if (ad.hasRenderableContent()) {
                view = new EndCardForVastView(context);
            } else {
                String url = ad.getImageUrl();
                if (TextUtils.isEmpty(url)) {
                    view = new EndCardCtaView(context);
                } else {
                    view = new EndCardBigImageView(context);
                }
            }
            return view;
        }
    }

    /**
     * Returns null only for a null ad. An ad failing isSevenAd, an end-card type neither check
     * accepts, or any exception thrown reading the template chain all end in a new
     * MultiEndCardCtaView.
     */
    public BaseMultiEndCardView createMultiEndCardForPlayer(Context context, AdData ad) {
        if (ad == null) {
            return null;
        }
        try {
            if (AdTypeChecks.isSevenAd(ad)) {
               int endCardType = ad.getUniTmpl().getEndcard().getType();

                Logger2.d("EndCardAdFactory", "endCardType =" + endCardType);
                if (AdTypeChecks.isOneCode(endCardType)) {
                    return new MultiEndCardCtaView(context);
                } else if (AdTypeChecks.isTwoCode(endCardType)) {
                    return new MultiEndCardBigImageView(context);
                }
            }
        }catch (Exception ex){
        }
        return new MultiEndCardCtaView(context);
    }
}
