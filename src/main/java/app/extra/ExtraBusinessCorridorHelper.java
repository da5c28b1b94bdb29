/*
 * Passes the business corridor sub-object of the given JSON to the inherited parseBaseData,
 * reporting any exception instead of throwing it.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description 解析 business_corridor_data
 */
public abstract class ExtraBusinessCorridorHelper extends ExtraBusinessHelperByBase {

    public static void parseDataJson(JSONObject businessCorridorJson) {
        try {
            // A missing or non-object key passes null to parseBaseData.
            parseBaseData(businessCorridorJson.optJSONObject("business_corridor_data"));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy9959", "parseDataJson");
        }
    }
}
