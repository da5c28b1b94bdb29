/*
 * Holds one corridor-update entry parsed from JSON (cu_id, cu_action, optional cu_logic object),
 * along with public numeric fields that the constructor leaves at their initial values.
 */
package app.ad.config;

import org.json.JSONObject;

public class AECorridorUpdate {
    private String cuId;

    private String cuAction;
    private JSONObject cuLogic;


    /**
     * multiplier and scaleFactor start at 1.0, and offsetValue and delta at 0.0. These are the
     * neutral values for multiplying and adding.
     */
    public double multiplier = 1.0;
    public double delta;
    public double offsetValue = 0.0;
    public double scaleFactor = 1.0;

    public AECorridorUpdate(JSONObject json) {
        this.cuId = json.optString("cu_id");
        this.cuAction = json.optString("cu_action");
        this.cuLogic = json.optJSONObject("cu_logic");
    }

    public String getCuAction() {
        return cuAction;
    }

    public String getCuId() {
        return cuId;
    }

    public JSONObject getCuLogic() {
        return cuLogic;
    }


    @Override
    public String toString() {
        return "AECorridorUpdate{" +
                "cuId='" + cuId + '\'' +
                ", cuAction='" + cuAction + '\'' +
                ", cuLogicJson=" + cuLogic +
                '}';
    }
}
