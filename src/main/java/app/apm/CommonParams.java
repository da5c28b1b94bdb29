/*
 * Stamps shared context fields onto an outgoing APM JSON object. Most values come from
 * ApmManager's tracker, the ad_ fields from its collector, and activity_n from
 * ActivityLifecycleListener. The caller's object is changed in place and returned, so calls can be
 * chained.
 */
package app.apm;

import org.json.JSONException;
import org.json.JSONObject;

import apm.core.ApmManager;
import apm.lifecycle.ActivityLifecycleListener;

public abstract class CommonParams {

    /**
     * Existing keys with these names are overwritten, and a JSONException from put propagates,
     * leaving the keys already written in place.
     */
    public static JSONObject addCommonParams(JSONObject jsonObject) throws JSONException {
        // org.json removes a key when put is given null, so a null getter result leaves that key
        // out rather than storing null.
        jsonObject.put("fored", ApmManager.getInstance().getTracker().getFored());
        jsonObject.put("scene", ApmManager.getInstance().getTracker().getScene());
        jsonObject.put("utag", ApmManager.getInstance().getTracker().getUtag());
        jsonObject.put("ad_id", ApmManager.getInstance().getTracker().getAdId());
        jsonObject.put("ab_id", ApmManager.getInstance().getTracker().getAbId());
        jsonObject.put("g_id", ApmManager.getInstance().getTracker().getGId());
        jsonObject.put("ad_scene", ApmManager.getInstance().getCollector().getAdScene());
        jsonObject.put("ad_p", ApmManager.getInstance().getCollector().getAdP());
        jsonObject.put("ad_s", ApmManager.getInstance().getCollector().getAdS());
        jsonObject.put("ad_b_s", ApmManager.getInstance().getCollector().getAdBS());
        jsonObject.put("ad_bf_t", ApmManager.getInstance().getCollector().getAdBfT());
        jsonObject.put("ad_i_s", ApmManager.getInstance().getCollector().getAdIS());
        jsonObject.put("s_st", ApmManager.getInstance().getTracker().getSSt());
        jsonObject.put("s_on", ApmManager.getInstance().getTracker().getSOn());
        jsonObject.put("s_off", ApmManager.getInstance().getTracker().getSOff());
        jsonObject.put("fg_t", ApmManager.getInstance().getTracker().getFgT());
        jsonObject.put("m_f", ApmManager.getInstance().getTracker().getMF());
        jsonObject.put("m_f_t", ApmManager.getInstance().getTracker().getMFT());
        // Read from a static field kept by ActivityLifecycleListener, not from the tracker.
        jsonObject.put("activity_n", ActivityLifecycleListener.currentActivityName);
        jsonObject.put("app_st", ApmManager.getInstance().getTracker().getAppSt());
        jsonObject.put("hide_lt", ApmManager.getInstance().getTracker().getHideLt());
        return jsonObject;
    }
}
