/*
 * After running the base class parser, copies one boolean from the "banner" object of a config
 * JSON into a shared static flag. Exceptions are caught and reported.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraBiddingBannerHelper2 extends ExtraBusinessHelperByBase {

    /**
     * Starts false; a parse without the refresh key leaves it untouched.
     */
    public static boolean biddingBannerAutoRefresh;

    public static void parseBannerRefresh(JSONObject json){
        if (json != null){
            try {
                parseBase(json);
                if (json.has("banner")){
                    JSONObject jsonObject = json.getJSONObject("banner");
                    if (jsonObject.has("banner_extra_biddingbanner_refresh_time_5")){
                        // A non-boolean value such as 5 reads as false through optBoolean.
                        biddingBannerAutoRefresh = jsonObject.optBoolean("banner_extra_biddingbanner_refresh_time_5");
                        new StringBuilder().append("biddingBannerAutoRefreshTime:").append(biddingBannerAutoRefresh);
                    }
                }
            }catch (Exception e){
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy6104", "parseJson");
            }
        }
    }

}
