// Stand-in for the fenletra ad-quality SDK's GarvaVexBaseABHelper, base of the app's A/B helpers. It assigns
// no group (every helper is "not in the experiment" unless its own code reads one) and only records
// the interventions it is told of.
package com.fenletra.sdk.garvavex.v2base;

import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.fenletra.sdk.TalneTixManager;

import org.json.JSONObject;

/**
 * Base of the A/B experiment helpers. A subclass names its experiment (setAbTestKey), its
 * placeholder group (setPlaceholderLayer), its type name and the key under which the experiment's
 * group is stored (getWayNumKey), and reads its settings in initData.
 */
public abstract class GarvaVexBaseABHelper {

    /**
     * The key of the group in an experiment's config, e.g. {"OPTA13": {"s_opt_way_num": "OPTA13_7142"}}.
     */
    protected static final String S_OPT_WAY_NUM = "s_opt_way_num";

    protected abstract void initData(String innerKey, JSONObject arg);

    protected abstract String setPlaceholderLayer();

    protected abstract boolean setEnable();

    protected abstract String setAbTestKey();

    protected abstract String setCurrentTypeName();

    protected abstract String getWayNumKey();

    public String getABTestKey() {
        return setAbTestKey();
    }

    /**
     * Records that the experiment's intervention ran: the builder's properties, the experiment
     * key, the helper's type name and the result.
     */
    public void onAdQInterveneExecuteFinish(JsonBuilder builder, boolean result) {
        if (builder == null) {
            builder = new JsonBuilder();
        }
        TalneTixManager.getInstance().uploadAdqCommonEvent(null, getABTestKey(), setCurrentTypeName(),
                String.valueOf(result), builder.builder().toString());
    }
}
