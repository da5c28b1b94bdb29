/*
 * Holds one prediction result (algorithm id, eCPM, status code) parsed from a JSON string.
 */
package grow.ecpm;

import com.dortara.ecpm.utils.ErrorReporter;

import org.json.JSONObject;

public class GrowAdResult {
    private String algId;
    private double ecpm;
    private int statusCode;

    /**
     * Always returns an object, even when parsing fails. Invalid JSON is reported, and the
     * defaults stay null, 0.0 and 0. With valid JSON missing keys, org.json gives "", NaN and 0.
     */
    public static GrowAdResult transformFromJson(String json) {
        GrowAdResult growEcpmInfo = new GrowAdResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            growEcpmInfo.setAlgId(jsonObject.optString("alg_id"));
            growEcpmInfo.setEcpm(jsonObject.optDouble("ecpm"));
            growEcpmInfo.setStatusCode(jsonObject.optInt("status_code"));
        } catch (Exception e) {
            ErrorReporter.reportException("GrowAdResult.transformFromJson", e);
        }
        return growEcpmInfo;
    }

    public void setAlgId(String algId) {
        this.algId = algId;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
