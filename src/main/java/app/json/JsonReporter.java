/*
 * Sends an analytics event to AnalyticsFacade, passing an empty JSON object when the data is null.
 */
package app.json;

import app.analytics.AnalyticsFacade;

import org.json.JSONObject;

public abstract class JsonReporter {
    public static void report(String event, JSONObject data) {
        AnalyticsFacade.trackEvent(event, data == null ? new JSONObject() : data);
    }
}
