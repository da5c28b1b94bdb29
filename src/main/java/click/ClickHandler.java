package click;

import android.content.Context;

import com.hs.adx.hella.internal.AdData;

import app.ads.fullscreen.AdClickHelper2;

/**
 * The older click path: deeplink, else the VAST deeplink, opened in the store or the browser.
 */
public abstract class ClickHandler {

    public static void handleClick(Context context, AdData adData, String creativeId) {
        AdClickHelper2.triggerClickAction(adData);
    }

    public static void handleAdClick(AdData adData) {
        AdClickHelper2.triggerClickAction(adData);
    }
}
