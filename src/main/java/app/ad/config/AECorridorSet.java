/*
 * Holds one corridor-set entry parsed from JSON (cs_id, cs_action, cs_logic), plus public numeric
 * fields and a strategy string that the constructor does not read from JSON. Those values change
 * only through direct field writes or setStrategy.
 */
package app.ad.config;

import org.json.JSONObject;

public class AECorridorSet {
    private String csId;
    private String csAction;
    private JSONObject csLogic;

    /**
     * minLimit starts at -1 and baseValue at 0.0. bias, weight and offset start at 0.0, the Java
     * default.
     */
    public double minLimit = -1;
    public double baseValue = 0.0;
    /**
     * Stays null until setStrategy is called.
     */
    private String strategy;

    public double bias;
    public double weight;
    public double offset;


    public AECorridorSet(JSONObject json) {
        this.csId = json.optString("cs_id");
        this.csAction = json.optString("cs_action");
        this.csLogic = json.optJSONObject("cs_logic");
    }


    public String getStrategy() {
        return strategy;
    }

    public String getCsAction() {
        return csAction;
    }

    public String getCsId() {
        return csId;
    }


    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }


    public JSONObject getCsLogic() {
        return csLogic;
    }



    @Override
    public String toString() {
        return "AECorridorSet{" +
                "csId='" + csId + '\'' +
                ", csAction='" + csAction + '\'' +
                ", csLogicJson=" + csLogic +
                '}';
    }
}
