/*
 * Reads one load record from JSON, keeping its id, its action and its logic object.
 */
package banner;

import org.json.JSONObject;

public class LoadInfo {

    private String loadId;
    private String loadAction;
    private JSONObject loadLogic;

    /**
     * Missing keys give empty strings via optString and null via optJSONObject.
     */
    public LoadInfo(JSONObject loadInfo) {
        this.loadId = loadInfo.optString("load_id");
        this.loadAction = loadInfo.optString("load_action");
        this.loadLogic = loadInfo.optJSONObject("load_logic");
    }

    public String getLoadId() {
        return loadId;
    }

    public JSONObject getLoadLogic(){
        return loadLogic;
    }
}
