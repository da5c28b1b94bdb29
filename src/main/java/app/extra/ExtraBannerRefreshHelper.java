/*
 * Reads a bidding-banner auto-refresh switch from the "banner" object of a config JSON into a
 * shared static flag, after first running the base class parser. Any exception is reported, not
 * rethrown.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraBannerRefreshHelper extends ExtraBusinessHelperByBase {

    /**
     * False by default and keeps its last parsed value when the key is absent.
     */
    public static boolean biddingBannerAutoRefresh;

    public static void parseBannerRefresh(JSONObject json){
        if (json != null){
            try {
                parseBase(json);
                if (json.has("banner")){
                    JSONObject jsonObject = json.getJSONObject("banner");
                    if (jsonObject.has("banner_extra_biddingbanner_refresh_time_5")){
                        // optBoolean gives false for a value that is neither a boolean nor a
                        // "true"/"false" string.
                        biddingBannerAutoRefresh = jsonObject.optBoolean("banner_extra_biddingbanner_refresh_time_5");
                        new StringBuilder().append("biddingBannerAutoRefreshTime:").append(biddingBannerAutoRefresh);
                    }
                }
            }catch (Exception e){
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy5932", "parseJson");
            }
        }
    }

}
