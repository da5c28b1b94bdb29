package click;

import android.text.TextUtils;

import com.hs.adx.hella.internal.AdData;

import app.ads.fullscreen.AdClickHelper;

/**
 * The newer click path (config switch ad_click_new): a creative's own URL is tried first, then
 * the ad's chain deeplink > landing page > VAST deeplink > open app.
 */
public abstract class NewClickHandler {

    public static void handleClick(String creativeId, AdData adData, String creativeUrl, int vt) {
        if (adData == null) {
            return;
        }
        if (!TextUtils.isEmpty(creativeUrl)) {
            AdClickHelper.openUrl(creativeUrl, adData, adData.getPlacementId(), vt);
        } else {
            AdClickHelper.handleAdClick(adData, adData.getPlacementId(), vt);
        }
    }

    public static void handleClickWithoutCreative(AdData adData, String creativeUrl, int vt) {
        handleClick("", adData, creativeUrl, vt);
    }
}
