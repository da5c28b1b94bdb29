/*
 * Turns a server JSON object of on/off keys into public static booleans, which DynamicConfigAccess
 * reads, and a list of enabled key names, which DynamicConfigReportHelper reports.
 * parseStrategyJson calls one private setter per key. Each setter acts only when its key is
 * present: it sets its flag to whether the value equals "1", and appends the key to
 * enabledFeatures when the flag is true. An absent key leaves the flag at its previous value, so
 * flags carry over between parses, while any value other than "1" turns the flag off. Each setter
 * has its own try/catch, so one bad value does not stop the rest.
 */
package adunit;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * 解析动态配置的json 集合
 */

public abstract class DynamicConfigStrategyParseSdk {

    //is_set_interstitial_one_orn_adunit_sdk
    public static boolean allowInterstitialSetOneOrnAdunit = false;

    //is_set_interstitail_oneorn_adunit_by_318751cf4db840b4
    public static boolean allowSetInterstitialOneOrnAdunitBy3187  = false;


    //is_set_interstitail_oneorn_adunit_by_f95b3e11b6796c41
    public static boolean allowSetInterstitialOneOrnAdunitByF95b = false;

    //is_set_interstitail_orn_adunit_by_9086d2987c5e20ff
    public static boolean allowSetInterstitialOrnAdunitBy9086 = false;


    //is_set_interstitail_orn_adunit_by_cae9f14ac117903d
    public static boolean allowSetInterstitialOrnAdunitByCae9 = false;


    //is_set_rv_onepa_adunit_by_41b02a5baac82d68
    public static boolean allowSetRvOnePaAdunitBy41b0 = false;

    //is_set_rv_onepa_adunit_by_caec355811e05cdd578
    public static boolean allowSetRvOnePaAdunitByCaec = false;


    /**
     * 是否加载 bidder
     */
    public static boolean loadBidder = false;
    /**
     * 是否打开 新baseline 的 功能
     */
    public static boolean allowNewBaseLine = false;

    /**
     * Set from is_set_rv_onepa_adunit_sdk; stays false until a parse sees that key as "1".
     */
    public static boolean allowSetRvOnePaAdunit = false;

    /**
     * Set from is_set_change_adunitd_after_day7_case2 and read through DynamicConfigAccess.
     */
    public static boolean allowChangeAdunitAfterDay7Case2 = false;
    /**
     * Raw list of key names in the order their setters ran. addEnabledFeature only appends, so
     * repeated parses can hold the same key more than once.
     */
    private static List enabledFeatures = new ArrayList();

    /**
     * Skips disabled flags and empty names, so a key sent as "0" is never listed even though it
     * was present.
     */
    protected static void addEnabledFeature(boolean enabled, String feature) {
        if (enabled && !TextUtils.isEmpty(feature)) {
            enabledFeatures.add(feature);
        }
    }

    /**
     * Returns the list itself rather than a copy; DynamicConfigReportHelper turns it into
     * allow_config.
     */
    public static List getEnabledFeatures() {
        return enabledFeatures;
    }

    /**
     * @param json 这个参数 解析出来所有的动态配置下发的 能力配置给 上面的内部变量
     */
    public static void parseStrategyJson(JSONObject json) {
        // With a null json, each setter's json.has throws, and each setter catches and reports
        // that itself. So eleven reports follow and no flag changes; this outer catch sees only
        // what escapes the setters.
        try {

            // Call order fixes list order.
            // {"is_set_load_bidder_sdk":"1","is_set_new_base_line_sdk":"1"} yields
            // [is_set_new_base_line_sdk, is_set_load_bidder_sdk] because this setter runs first.
            setAllowNewBaseLine(json);

            setLoadBidder(json);

            setAllowInterstitialSetOneOrnAdunit(json);

            setAllowSetRvOnePaAdunit(json);

            setAllowChangeAdunitAfterDay7Case2(json);

            setAllowSetInterstitialOneOrnAdunitByF95b(json);

            setAllowSetInterstitialOrnAdunitByCae9(json);

            setAllowSetInterstitialOneOrnAdunitBy3187(json);

            setAllowSetInterstitialOrnAdunitBy9086(json);

            setAllowSetRvOnePaAdunitBy41b0(json);

            setAllowSetRvOnePaAdunitByCaec(json);



        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "parseStrategyJson");
        }
    }




    public static void logStrategyState() {

        new StringBuilder().append("DynamicConfigStrategyParseSdk{").append("isAllowChangeADUnitdAfterDay7Case2=")
                .append(allowChangeAdunitAfterDay7Case2).append(", ").append("isAllowSetInterstitailOneOrnAdunitByf95b3e11b6796c41=")
                .append(allowSetInterstitialOneOrnAdunitByF95b).append(", ").append("isAllowSetInterstitailOrnAdunitBycae9f14ac117903d=")
                .append(allowSetInterstitialOrnAdunitByCae9).append(", ").append("isAllowSetRvOnePaAdunitBycaec355811e05cdd578=")
                .append(allowSetRvOnePaAdunitByCaec).append(", ").append("isAllowSetInterstitailOneOrnAdunitBy318751cf4db840b4=")
                .append(allowSetInterstitialOneOrnAdunitBy3187).append(", ").append("isAllowSetInterstitailOrnAdunitBy9086d2987c5e20ff=")
                .append(allowSetInterstitialOrnAdunitBy9086).append(", ").append("isAllowSetRvOnePaAdunitBy41b02a5baac82d68=")
                .append(allowSetRvOnePaAdunitBy41b0).append(", ").append("isAllowNewBaseLine=")
                .append(allowNewBaseLine).append(", ").append("isLoadBidder=")
                .append(loadBidder).append(", ").append("isAllowInterstitialSetOneOrnAdunit=")
                .append(allowInterstitialSetOneOrnAdunit).append(", ").append("isAllowSetRvOnePaAdunit=")
                .append(allowSetRvOnePaAdunit).append('}');
    }


    private static void setAllowChangeAdunitAfterDay7Case2(JSONObject json) {
        try {
            // An absent key returns early and keeps whatever an earlier parse stored.
            if (!json.has("is_set_change_adunitd_after_day7_case2")) {
                return;
            }
            // Only the value "1" enables the flag; "0", "true" or an empty string all set it
            // false.
            boolean allowChangeADUnitdAfterDay7Case2 = StringUtils.isEqual("1", json.getString("is_set_change_adunitd_after_day7_case2"));
            allowChangeAdunitAfterDay7Case2 = allowChangeADUnitdAfterDay7Case2;
            // The server key, not the field name, goes into the list, so reports show what the
            // server sent.
            addEnabledFeature(allowChangeADUnitdAfterDay7Case2, "is_set_change_adunitd_after_day7_case2");
        } catch (Exception exception) {
            // Reported under a label specific to this setter, so the report shows which key
            // failed.
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setChangeADUnitdAfterDay7Case2");
        }
    }


    private static void setAllowSetInterstitialOneOrnAdunitBy3187(JSONObject json) {
        try {
            // The two By-suffixed interstitial oneorn flags are read from separate keys and can
            // both be true at once.
            if (!json.has("is_set_interstitail_oneorn_adunit_by_318751cf4db840b4")) {
                return;
            }
            boolean allowSetInterstitailOneOrnAdunitBy318751cf4db840b4 = StringUtils.isEqual("1", json.getString("is_set_interstitail_oneorn_adunit_by_318751cf4db840b4"));
            allowSetInterstitialOneOrnAdunitBy3187 = allowSetInterstitailOneOrnAdunitBy318751cf4db840b4;
            addEnabledFeature(allowSetInterstitailOneOrnAdunitBy318751cf4db840b4, "is_set_interstitail_oneorn_adunit_by_318751cf4db840b4");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setInterstitailOneOrnAdunitBy318751cf4db840b4");
        }
    }

    private static void setAllowSetInterstitialOneOrnAdunitByF95b(JSONObject json) {
        try {
            if (!json.has("is_set_interstitail_oneorn_adunit_by_f95b3e11b6796c41")) {
                return;
            }
            // A true from an earlier parse survives when this key is missing from a later payload;
            // only a present value other than "1" clears it.
            boolean allowSetInterstitailOneOrnAdunitBy = StringUtils.isEqual("1", json.getString("is_set_interstitail_oneorn_adunit_by_f95b3e11b6796c41"));
            allowSetInterstitialOneOrnAdunitByF95b = allowSetInterstitailOneOrnAdunitBy;
            addEnabledFeature(allowSetInterstitailOneOrnAdunitBy, "is_set_interstitail_oneorn_adunit_by_f95b3e11b6796c41");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setInterstitailOneOrnAdunitByf95b3e11b6796c41");
        }

    }

    private static void setAllowSetInterstitialOrnAdunitBy9086(JSONObject json) {
        try {
            // Checked after the 3187 setter, so when both are enabled this key follows it in the
            // list.
            if (!json.has("is_set_interstitail_orn_adunit_by_9086d2987c5e20ff")) {
                return;
            }
            boolean allowSetInterstitailOrnAdunitBy9086d2987c5e20ff = StringUtils.isEqual("1", json.getString("is_set_interstitail_orn_adunit_by_9086d2987c5e20ff"));
            allowSetInterstitialOrnAdunitBy9086 = allowSetInterstitailOrnAdunitBy9086d2987c5e20ff;
            addEnabledFeature(allowSetInterstitailOrnAdunitBy9086d2987c5e20ff, "is_set_interstitail_orn_adunit_by_9086d2987c5e20ff");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setInterstitailOrnAdunitBy9086d2987c5e20ff");
        }

    }


    private static void setAllowSetInterstitialOrnAdunitByCae9(JSONObject json) {
        try {
            if (!json.has("is_set_interstitail_orn_adunit_by_cae9f14ac117903d")) {
                return;
            }
            // For example, {"is_set_interstitail_orn_adunit_by_cae9f14ac117903d":"1"} sets
            // allowSetInterstitialOrnAdunitByCae9 true and appends this key after any keys enabled
            // earlier in the parse.
            boolean allowSetInterstitailOrnAdunitBycae9f14ac117903d = StringUtils.isEqual("1", json.getString("is_set_interstitail_orn_adunit_by_cae9f14ac117903d"));
            allowSetInterstitialOrnAdunitByCae9 = allowSetInterstitailOrnAdunitBycae9f14ac117903d;
            addEnabledFeature(allowSetInterstitailOrnAdunitBycae9f14ac117903d, "is_set_interstitail_orn_adunit_by_cae9f14ac117903d");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setInterstitailOrnAdunitBycae9f14ac117903d");
        }

    }




    private static void setAllowInterstitialSetOneOrnAdunit(JSONObject json) {
        try {
            if (!json.has("is_set_interstitial_one_orn_adunit_sdk")) {
                return;
            }
            // Tested independently of the By-suffixed interstitial keys; enabling one does not set
            // the others.
            boolean allowInterstitialOneOrnAdunit = StringUtils.isEqual("1", json.getString("is_set_interstitial_one_orn_adunit_sdk"));
            allowInterstitialSetOneOrnAdunit = allowInterstitialOneOrnAdunit;
            addEnabledFeature(allowInterstitialOneOrnAdunit, "is_set_interstitial_one_orn_adunit_sdk");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setInterstitialOneOrnAdunit");
        }
    }

    private static void setLoadBidder(JSONObject json) {
        try {
            if (!json.has("is_set_load_bidder_sdk")) {
                return;
            }
            // "1" gives true and the key is listed; "0" gives false and the key is not listed,
            // even though it was present.
            boolean loadBidderEnable = StringUtils.isEqual("1", json.getString("is_set_load_bidder_sdk"));
            loadBidder = loadBidderEnable;
            addEnabledFeature(loadBidderEnable, "is_set_load_bidder_sdk");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setLoadBidderSdk");
        }
    }




    private static void setAllowNewBaseLine(JSONObject json) {
        try {
            if (!json.has("is_set_new_base_line_sdk")) {
                return;
            }
            // Runs first in parseStrategyJson, so when enabled this key leads the list.
            boolean enable = StringUtils.isEqual("1", json.getString("is_set_new_base_line_sdk"));
            allowNewBaseLine = enable;
            addEnabledFeature(enable, "is_set_new_base_line_sdk");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setNewBaseLineSdk");
        }
    }


    private static void setAllowSetRvOnePaAdunit(JSONObject json) {
        try {
            if (!json.has("is_set_rv_onepa_adunit_sdk")) {
                return;
            }
            // Fills the flag behind DynamicConfigAccess.isAllowSetRvOnePaAdunit; the By-suffixed
            // rewarded keys are read by their own setters.
            boolean enable = StringUtils.isEqual("1", json.getString("is_set_rv_onepa_adunit_sdk"));
            allowSetRvOnePaAdunit = enable;
            addEnabledFeature(enable, "is_set_rv_onepa_adunit_sdk");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setRvOnePaAdunit");
        }
    }

    private static void setAllowSetRvOnePaAdunitBy41b0(JSONObject json) {
        try {
            if (!json.has("is_set_rv_onepa_adunit_by_41b02a5baac82d68")) {
                return;
            }
            // Sets allowSetRvOnePaAdunitBy41b0 only; the plain rewarded flag is left untouched.
            boolean allowSetRvOnePaAdunitBy = StringUtils.isEqual("1", json.getString("is_set_rv_onepa_adunit_by_41b02a5baac82d68"));
            allowSetRvOnePaAdunitBy41b0 = allowSetRvOnePaAdunitBy;
            addEnabledFeature(allowSetRvOnePaAdunitBy, "is_set_rv_onepa_adunit_by_41b02a5baac82d68");
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setRvOnePaAdunitBy41b02a5baac82d68");
        }
    }


    private static void setAllowSetRvOnePaAdunitByCaec(JSONObject json) {
        try {
            if (!json.has("is_set_rv_onepa_adunit_by_caec355811e05cdd578")) {
                return;
            }
            // Runs last in parseStrategyJson, so when enabled this key ends the list.
            boolean allowSetRvOnePaAdunitBy = StringUtils.isEqual("1", json.getString("is_set_rv_onepa_adunit_by_caec355811e05cdd578"));
            allowSetRvOnePaAdunitByCaec = allowSetRvOnePaAdunitBy;
            addEnabledFeature(allowSetRvOnePaAdunitBy, "is_set_rv_onepa_adunit_by_caec355811e05cdd578");
        } catch (Exception exception) {
            // A failure here affects only this flag, because the earlier setters have already
            // finished.
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigStrategyParseSdk", "setRvOnePaAdunitBycaec355811e05cdd578");
        }
    }

}
