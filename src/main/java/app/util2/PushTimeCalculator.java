package app.util2;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.HashMap;

/**
 * Reports the life of the ADX interstitial and rewarded slots (units 1133–1136): load start,
 * success and error, show, impression, click, close and revenue, each as one analytics event with
 * the unit id, the ad type ("s_ad_type_insert" / "s_ad_type_rewarded") and the game's way number.
 */
public class PushTimeCalculator {
    public PushTimeCalculator() {
        new HashMap<>();
    }

    private static JsonBuilder2 params(String adUnitId, String adType, String gameWayNum) {
        return new JsonBuilder2()
                .putString("ad_unit_id", adUnitId)
                .putString("s_ad_type", adType)
                .putString("game_wayNum", gameWayNum);
    }

    public static void reportLoadStart(String adUnitId, String adType, String gameWayNum) {
        GlDataManager.thinking.eventTracking("s_adx_load_start", params(adUnitId, adType, gameWayNum).getJson());
    }

    public static void reportLoadSuccess(String adUnitId, String adType, String gameWayNum) {
        GlDataManager.thinking.eventTracking("s_adx_load_success", params(adUnitId, adType, gameWayNum).getJson());
    }

    public static void reportLoadError(String adUnitId, String adType, String gameWayNum, String errorMessage) {
        GlDataManager.thinking.eventTracking("s_adx_load_fail",
                params(adUnitId, adType, gameWayNum).putString("s_error_msg", errorMessage).getJson());
    }

    /**
     * ready tells whether an ad was there to show; loadType is 1 for the online slot and 2 for the
     * offline one.
     */
    public static void reportShow(boolean ready, String adUnitId, String adType, String gameWayNum, int loadType) {
        GlDataManager.thinking.eventTracking("s_adx_show",
                params(adUnitId, adType, gameWayNum).putBoolean("s_is_ready", ready).putInt("s_load_type", loadType).getJson());
    }

    public static void reportImpression(String adUnitId, String adType, String gameWayNum) {
        GlDataManager.thinking.eventTracking("s_adx_impression", params(adUnitId, adType, gameWayNum).getJson());
    }

    public static void reportImpressionError(String adUnitId, String adType, String gameWayNum, String errorMessage) {
        GlDataManager.thinking.eventTracking("s_adx_impression_fail",
                params(adUnitId, adType, gameWayNum).putString("s_error_msg", errorMessage).getJson());
    }

    public static void reportAdClicked(String adUnitId, String adType, String gameWayNum) {
        GlDataManager.thinking.eventTracking("s_adx_click", params(adUnitId, adType, gameWayNum).getJson());
    }

    public static void reportAdClosed(String adUnitId, String adType, String gameWayNum) {
        GlDataManager.thinking.eventTracking("s_adx_close", params(adUnitId, adType, gameWayNum).getJson());
    }

    /**
     * The scene is the raw value the ad was loaded with; price is the ad's price as AdInfo gives it.
     */
    public static void reportRevenue(String adUnitId, String adType, String scene, String creativeId, double price) {
        GlDataManager.thinking.eventTracking("s_adx_revenue",
                new JsonBuilder2()
                        .putString("ad_unit_id", adUnitId)
                        .putString("s_ad_type", adType)
                        .putString("s_scene", scene)
                        .putString("creative_id", creativeId)
                        .putDouble("price", price)
                        .getJson());
    }
}
