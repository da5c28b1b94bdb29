/*
 * Parses one algorithm entry from JSON: an id, an action and an optional al_logic object. From
 * that object's cs_strategy and cu_strategy strings it builds a StrategyPair. Keys that are
 * missing come back as empty strings through optString.
 */
package app.ad.config;

import org.json.JSONObject;

public class AEAlgorithm {
    private String alId;
    private String alAction;
    private JSONObject alLogic;

    private StrategyPair strategy;

    public AEAlgorithm(JSONObject json) {
        this.alId = json.optString("al_id");
        this.alAction = json.optString("al_action");
        this.alLogic = json.optJSONObject("al_logic");
        // Without an al_logic object, getAlLogic and getStrategy both return null, so callers must
        // check before use.
        if (this.alLogic != null) {
            String csStrategy = this.alLogic.optString("cs_strategy");
            String cuStrategy = this.alLogic.optString("cu_strategy");
            this.strategy = new StrategyPair(csStrategy, cuStrategy);
        }
    }

    public String getAlAction() {
        return alAction;
    }

    public String getAlId() {
        return alId;
    }

    public JSONObject getAlLogic() {
        return alLogic;
    }

    public StrategyPair getStrategy() {
        return strategy;
    }

    @Override
    public String toString() {
        return "AEAlgorithm{" +
                "alId='" + alId + '\'' +
                ", alAction='" + alAction + '\'' +
                ", alLogicJson=" + alLogic +
                '}';
    }
}
