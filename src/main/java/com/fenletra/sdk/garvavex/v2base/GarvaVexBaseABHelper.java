package com.fenletra.sdk.garvavex.v2base;

import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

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
     * Reports that the experiment's intervention ran: the builder's properties plus the
     * experiment key, the helper's type name and the result.
     */
    public void onAdQInterveneExecuteFinish(JsonBuilder builder, boolean result) {
        if (builder == null) {
            builder = new JsonBuilder();
        }
        builder.putString("s_ab_test_key", getABTestKey());
        builder.putString("s_ab_type_name", setCurrentTypeName());
        builder.putBoolean("s_intervene_result", result);
        GlDataManager.thinking.eventTracking("s_adq_intervene_execute_finish", builder.getJson());
    }
}
