/*
 * Parses arm-tiger settings from JSON: a delay in milliseconds, a maximum failure count, a mab_id
 * string and an optional arm_tiger_type. The defaults are 2000 ms and 3 failures, and they hold
 * when the JSON is null or a key is missing. Exceptions while parsing are caught and reported,
 * which leaves any field not yet assigned at its default.
 */
package app.ad.config;

import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class ArmTigerData {
    /**
     * Field initializers run before the constructor body, so these defaults survive a null json
     * argument. In that case mabId stays null, whereas a non-null JSON without mab_id sets it to
     * an empty string.
     */
    private long delayTime=2000L;
    private int maxFailureCount=3;
    private String armTigerType;
    private String mabId;

    private JSONObject rawJson;

    public ArmTigerData(JSONObject json) {
        try {
            this.rawJson = json;
            if (json != null) {
                // The 2 * 1000L fallback equals the 2000L field default.
                this.delayTime = json.optLong("delay_time", 2 * 1000L);
                // Falls back to the field's current value, which is still 3 at this point.
                this.maxFailureCount = json.optInt("max_failure_count", maxFailureCount);
                this.mabId = json.optString("mab_id", "");
                // The has check keeps armTigerType null when the key is absent.
                if (json.has("arm_tiger_type")) {
                    this.armTigerType = json.optString("arm_tiger_type", null);
                }
                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("armTiger==> ArmTigerData: ").append(toString());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/abeach/sdk/fullscreen/base/ArmTigerData",
                    "<init>");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> ArmTigerData: ").append(e.getMessage());
            }
        }
    }

    public String getArmTigerType() {
        return armTigerType;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public String getMabId() {
        return mabId;
    }

    public int getMaxFailureCount() {
        return maxFailureCount;
    }

    @Override
    public String toString() {
        return "ArmTigerData{" +
                "delayTime=" + delayTime +
                ", maxFailureCount=" + maxFailureCount +
                ", armTigerType='" + armTigerType + '\'' +
                ", mabId='" + mabId + '\'' +
                ", rawJson=" + rawJson +
                '}';
    }
}
