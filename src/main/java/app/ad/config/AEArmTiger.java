/*
 * Reads one arm-tiger entry from JSON: an id, an action and an optional at_logic object, which is
 * wrapped in an ArmTigerData. Exceptions raised while parsing, including a null json argument, are
 * caught and passed to ExceptionReporter instead of escaping the constructor. Fields assigned
 * before the failure keep their values and the rest stay null.
 */
package app.ad.config;

import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class AEArmTiger {
    private String atId;
    private String atAction;
    private JSONObject atLogic;
    private ArmTigerData armTigerData;


    public AEArmTiger(JSONObject json) {
        try {
            this.atId = json.optString("at_id");
            this.atAction = json.optString("at_action");
            this.atLogic = json.optJSONObject("at_logic");
            // getArmTigerData returns null when at_logic is absent or is not a JSON object. The
            // raw at_logic is exposed only through toString.
            if (this.atLogic != null) {
                armTigerData = new ArmTigerData(this.atLogic);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> AEArmTiger: ").append(toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/abeach/sdk/fullscreen/base/AEArmTiger",
                    "<init>");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> AEArmTiger: ").append(e.getMessage());
            }
        }
    }

    public ArmTigerData getArmTigerData() {
        return armTigerData;
    }

    public String getAtAction() {
        return atAction;
    }

    public String getAtId() {
        return atId;
    }


    @Override
    public String toString() {
        return "AEArmTiger{" +
                "atId='" + atId + '\'' +
                ", atAction='" + atAction + '\'' +
                ", atLogicJson=" + atLogic +
                '}';
    }
}
