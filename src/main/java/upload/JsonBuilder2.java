package upload;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import apm.config.ReportPayload;

/**
 * Builds one APM upload body: "info" carries the device and app envelope of ReportPayload,
 * "data" the stored records, each one JSON text as ApmStorage keeps it.
 */
public abstract class JsonBuilder2 {

    public static JSONObject build(List records) {
        JSONObject body = new JSONObject();
        JSONArray data = new JSONArray();
        for (Object record : records) {
            try {
                data.put(new JSONObject(String.valueOf(record)));
            } catch (Exception e) {
                // A record that is not JSON is sent as its text.
                data.put(String.valueOf(record));
            }
        }
        try {
            body.put("info", ReportPayload.buildEncryptedReport());
            body.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }
}
