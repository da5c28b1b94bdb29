package eventreport;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonReporter;
import diagnostics2.ExceptionReporter;

/**
 * Reports a unit's "corridor_data" (its floor factors) as one "corridor_data" event, tagged with
 * the unit it belongs to.
 */
public abstract class EventReporter {

    public static void reportEvent(String adUnit, JSONObject data) {
        try {
            JSONObject event = new JSONObject(data.toString());
            event.put("ad_unit", adUnit);
            JsonReporter.report("corridor_data", event);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "eventreport/EventReporter", "reportEvent");
        }
    }
}
