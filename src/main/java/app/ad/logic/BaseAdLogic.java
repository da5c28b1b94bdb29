/*
 * Reads ad configuration from a server JSON object in three sections, handled in order: banner,
 * insert, reward. For each section present, a non-empty ab_each value is stored in VSPUtils and
 * passed to an abstract retrieve method, which subclasses implement to choose an ad unit. If that
 * leaves the unit empty, the section's own adunit is used. The insert and reward units then go to
 * DynamicAdunitConfig, the collected ab_each values to notifyConfigLoaded and the whole JSON to
 * ConfigMonitorReport.
 */
package app.ad.logic;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import adunit.DynamicAdunitConfig;
import app.monitor.ConfigMonitorReport;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdLogic implements AdLogicCallback {
    private String bannerAdUnit;
    private String insertAdUnit;
    private String rewardAdUnit;
    public String bannerEvents;

    public String getBannerAdUnit() {
        return bannerAdUnit;
    }

    /**
     * jsonObject must be non-null: a NullPointerException is not caught, because only
     * JSONException is handled. A JSONException thrown by getJSONObject or getString on a bad
     * value skips all later sections, notifyConfigLoaded and the report.
     */
    public void getConfigFromServer(Activity activity, JSONObject jsonObject) {
        try {
            // Sections that are absent or lack ab_each reach notifyConfigLoaded as these empty
            // strings.
            String bannerEach = "";
            String insertEach = "";
            String rewardEach = "";
            //banner
            if (jsonObject.has("banner")) {
                JSONObject bannerObj = jsonObject.getJSONObject("banner");
                if (bannerObj.has("banner_events")) {
                    // bannerEvents is replaced only when the key is present; otherwise it keeps
                    // the value from an earlier call.
                    bannerEvents = bannerObj.getString("banner_events");
                }
                if (bannerObj.has("ab_each")) {
                    bannerEach = bannerObj.getString("ab_each");
                    if (StringUtils.isNotEmpty(bannerEach)) {
                        VSPUtils.getInstance().setAbCodeA(bannerEach);
                        // A null or empty result from retrieveAdUnit, as EmptyAdLogic returns,
                        // lets the adunit fallback below apply.
                        bannerAdUnit = retrieveAdUnit(bannerEach, activity, jsonObject);
                    }
                }
                // The ad-unit fields persist across calls. On a later call without ab_each, a unit
                // stored earlier is non-empty, so this fallback is skipped and the old unit is
                // kept.
                if (StringUtils.isEmpty(bannerAdUnit) && bannerObj.has("adunit")) {//初始化广告单元
                    bannerAdUnit = bannerObj.getString("adunit");
                }
            }
            // insert
            if (jsonObject.has("insert")) {
                JSONObject insertObj = jsonObject.getJSONObject("insert");
                if (insertObj.has("ab_each")) {
                    insertEach = insertObj.getString("ab_each");
                    if (StringUtils.isNotEmpty(insertEach)) {
                        VSPUtils.getInstance().setAbGroupB(insertEach);
                        insertAdUnit = retrieveInsAdUnit(insertEach, activity, jsonObject);
                    }
                }
                if (StringUtils.isEmpty(insertAdUnit) && insertObj.has("adunit")) {
                    insertAdUnit = insertObj.getString("adunit");
                }
                // Runs even when insertAdUnit is still null, for example when the insert section
                // has neither ab_each nor adunit on the first load.
                DynamicAdunitConfig.setAllowDynamicAdunitIds(insertAdUnit);
            }

            //reward
            if (jsonObject.has("reward")) {
                JSONObject rewardObj = jsonObject.getJSONObject("reward");
                if (rewardObj.has("ab_each")) {
                    rewardEach = rewardObj.getString("ab_each");
                    if (StringUtils.isNotEmpty(rewardEach)) {
                        VSPUtils.getInstance().setAbGroupC(rewardEach);
                        rewardAdUnit = retrieveRewardAdUnit(rewardEach, activity, jsonObject);
                    }
                }
                if (StringUtils.isEmpty(rewardAdUnit) && rewardObj.has("adunit")) {
                    rewardAdUnit = rewardObj.getString("adunit");
                }
                DynamicAdunitConfig.setAllowDynamicAdunitIdsByVideo(rewardAdUnit);
            }
            // Reached only when all three sections parsed without a JSONException.
            notifyConfigLoaded(bannerEach, insertEach, rewardEach);

            ConfigMonitorReport.report(jsonObject);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/logic/BaseAdLogic", "getConfigFromServer");
            if (DebugFlags.verboseLogging) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Receives the section's non-empty ab_each and the full JSON. Returning null or empty lets the
     * section's adunit be used; the same contract holds for the insert and reward variants.
     */
    public abstract String retrieveAdUnit(String abEach, Activity activity, JSONObject jsonObject);

    public abstract String retrieveInsAdUnit(String abEach, Activity activity, JSONObject jsonObject);

    public String getInsertAdUnit() {
        return insertAdUnit;
    }

    public String getRewardAdUnit() {
        return rewardAdUnit;
    }

    /**
     * Called once per parse that completes, with the ab_each strings of all three sections.
     */
    protected abstract void notifyConfigLoaded(String bannerEach, String insertEach, String rewardEach);

    public abstract String retrieveRewardAdUnit(String abEach, Activity activity, JSONObject jsonObject);
}
