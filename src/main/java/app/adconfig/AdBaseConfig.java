/*
 * Reads one ad unit's JSON config into the shared base fields and into reload, corridor and
 * algorithm objects kept here. In this class, parseConfig is the only writer of these fields;
 * callback is set on its own through setCallback and is only stored. Until parseConfig runs, the
 * getters return defaults: null objects, order 0 and close type 1. Each optional section is built
 * only when its JSON object is present, so callers must null-check getReloadConfig,
 * getCorridorSet, getCorridorUpdate and getAlgorithm.
 */
package app.adconfig;

import app.ad.config.AEAlgorithm;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.ad.config.AEReload;
import corridor.CorridorManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdBaseConfig extends AdConfigBase{

    /**
     * Stays null unless the JSON has a "reload" object.
     */
    protected AEReload reloadConfig;

    private CorridorManager callback;
    // 3 表示关闭后不再自动加载
    protected int onCloseLoadType = 1;

    protected AECorridorSet corridorSet;

    protected AECorridorUpdate corridorUpdate;

    protected AEAlgorithm algorithm;

    // 广告位真实的排序
    private int adRealOrder;

    public AECorridorSet getCorridorSet() {
        return corridorSet;
    }

    public AECorridorUpdate getCorridorUpdate() {
        return corridorUpdate;
    }

    public int getAdRealOrder() {
        return adRealOrder;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public AEAlgorithm getAlgorithm() {
        return algorithm;
    }

    public CorridorManager getCallback() {
        return callback;
    }

    /**
     * Sets scalar settings first, then the optional reload, corridor and algorithm sections, then
     * the unit filter match. Fields are only assigned, never reset. Calling it twice on one
     * instance therefore keeps the earlier reloadConfig, corridorSet, corridorUpdate, algorithm
     * and a true unitMatched when the second JSON lacks them.
     */
    public void parseConfig(JSONObject adCfgJson, String filterConfig){

        // A missing key gives 3 here, while both builders default this value to 1.
        noFillJudgeType = adCfgJson.optInt("no_fill_judge_type", 3);
        adUnit = adCfgJson.optString("ad_unit");
        adRealOrder = adCfgJson.optInt("ad_real_order", 0);
        onCloseLoadType = adCfgJson.optInt("on_close_auto_load_type", onCloseLoadType);
        // Any value other than 3 keeps auto-load on, so 0, 1 and 2 all give true.
        autoLoadOnClose = onCloseLoadType != 3;

        JSONObject reloadObj = adCfgJson.optJSONObject("reload");
        // The object only has to be present, even empty, for reload to become true. Missing keys
        // then give type 1, count 3 and time 0.
        if (reloadObj != null) {
            reload = true;
            int reloadType = reloadObj.optInt("reload_type", 1);
            int reloadCount = reloadObj.optInt("reload_count", 3);
            long reloadTime = reloadObj.optLong("reload_time");
            String reloadAction = reloadObj.optString("reload_action");
            
            // 解析 reload_logic 字段
            AEReload.ReloadLogic reloadLogic = null;
            JSONObject reloadLogicObj = reloadObj.optJSONObject("reload_logic");
            if (reloadLogicObj != null) {
                // 解析 retry_intervals 数组
                JSONArray retryIntervalsArray = reloadLogicObj.optJSONArray("retry_intervals");
                // A missing or empty array leaves reloadLogic null at this point. Each element
                // that is not a number is stored as 0 by optInt.
                if (retryIntervalsArray != null && retryIntervalsArray.length() > 0) {
                    List<Integer> intervals = new ArrayList<>();
                    for (int i = 0; i < retryIntervalsArray.length(); i++) {
                        intervals.add(retryIntervalsArray.optInt(i));
                    }
                    reloadLogic = new AEReload.ReloadLogic(intervals);
                }

                int rpReloadType = reloadLogicObj.optInt("rp_reload_type", -1);
                // The -1 default means the key is absent. Any value of 0 or more enables the
                // block, but only when rp_reload_value is also an object.
                if (rpReloadType >= 0) {
                    JSONObject rpReloadValue = reloadLogicObj.optJSONObject("rp_reload_value");
                    if (rpReloadValue != null) {
                        // Reuses the interval logic built above, so the intervals and the override
                        // config can sit on one ReloadLogic.
                        if (reloadLogic == null) {
                            reloadLogic = new AEReload.ReloadLogic();
                        }
                        AEReload.ReloadLogic.ReloadConfig rpConfig = new AEReload.ReloadLogic.ReloadConfig();
                        // Keys map across names: reload_type to max attempts, reload_count to
                        // retry limit and reload_time to delay. A missing key gives -1, and
                        // reload_action gives null. Example: {"reload_type":2} gives maxAttempts
                        // 2, retryLimit -1, delay -1 and tag null.
                        rpConfig.setMaxAttempts(rpReloadValue.optInt("reload_type", -1));
                        rpConfig.setRetryLimit(rpReloadValue.optInt("reload_count", -1));
                        rpConfig.setDelayMillis(rpReloadValue.optLong("reload_time", -1));
                        rpConfig.setReloadTag(rpReloadValue.optString("reload_action", null));

                        // The rp_reload_type value is stored as the retry count.
                        reloadLogic.setRetryCount(rpReloadType);
                        reloadLogic.setConfig(rpConfig);
                    }
                }
            }

            // reloadLogic is still null here when reload_logic was absent or held neither usable
            // part.
            reloadConfig = new AEReload(reloadType, reloadCount, reloadTime, reloadAction, reloadLogic);
        }
        JSONObject corridorSetObj = adCfgJson.optJSONObject("corridor_set");
        if (corridorSetObj != null) {
            corridorSet = new AECorridorSet(corridorSetObj);
        }

        JSONObject corridorUpdateObj = adCfgJson.optJSONObject("corridor_update");
        if (corridorUpdateObj != null) {
            corridorUpdate = new AECorridorUpdate(corridorUpdateObj);
        }

        // The literal "n" turns matching off. Otherwise it is a substring test: a filter "abc,def"
        // also matches the ad units "c,d" and "de". This only ever sets the flag true.
        if( null != filterConfig && !"n".equals(filterConfig)
                && null != adUnit && filterConfig.contains(adUnit)){
            unitMatched = true;
        }
        JSONObject algorithmObj = adCfgJson.optJSONObject("algorithm");
        if (null != algorithmObj) {
            algorithm = new AEAlgorithm(algorithmObj);
        }
    }

    public int getOnCloseLoadType() {
        return onCloseLoadType;
    }

    public AEReload getReloadConfig() {
        return reloadConfig;
    }

    public void setCallback(CorridorManager callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Reports only three of the fields, under a fixed label.
        return "AESdkBaseConfig{" +
                "isReload='" + reload + '\'' +
                ", isAutoLoadOnClose='" + autoLoadOnClose + '\'' +
                ", noFillJudgeType=" + noFillJudgeType +
                ", (noFillJudgeType含义: 1放宽，2最初，3取消)" +
                '}';
    }
}
