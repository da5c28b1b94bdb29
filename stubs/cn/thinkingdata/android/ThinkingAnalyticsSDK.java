// Stand-in for the ThinkingData analytics SDK. Nothing is sent to a server: each tracked event
// (with the super properties merged in) and each user-property call is kept, in order, for a test
// to read through getTrackedEvents and getUserOperations.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN, APP_CRASH, APP_INSTALL }

    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new ConcurrentHashMap<>();

    private final TDConfig mConfig;
    private JSONObject mSuperProperties = new JSONObject();
    private String mIdentity;
    private String mAccountId;
    private final List<AutoTrackEventType> mAutoTrack = new ArrayList<>();
    private final List<JSONObject> mEvents = new ArrayList<>();
    private final List<JSONObject> mUserOperations = new ArrayList<>();

    private ThinkingAnalyticsSDK(TDConfig config) {
        mConfig = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return sInstances.computeIfAbsent(config.mAppId, id -> new ThinkingAnalyticsSDK(config));
    }

    public ThinkingAnalyticsSDK createLightInstance() {
        return new ThinkingAnalyticsSDK(mConfig);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject all = new JSONObject(mSuperProperties.toString());
            if (properties != null) {
                for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    all.put(key, properties.get(key));
                }
            }
            JSONObject event = new JSONObject();
            event.put("#event_name", eventName);
            event.put("#distinct_id", getDistinctId());
            event.put("#account_id", mAccountId);
            event.put("properties", all);
            mEvents.add(event);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(mEvents);
    }

    public synchronized List<JSONObject> getUserOperations() {
        return new ArrayList<>(mUserOperations);
    }

    /** Events are kept here and never sent, so there is nothing to flush. */
    public void flush() {
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> types) {
        mAutoTrack.addAll(types);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        try {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                mSuperProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void unsetSuperProperty(String name) {
        mSuperProperties.remove(name);
    }

    public synchronized void clearSuperProperties() {
        mSuperProperties = new JSONObject();
    }

    /** A random id made once for this app's data, as the SDK keeps one per install. */
    public String getDeviceId() {
        SharedPreferences prefs = mConfig.mContext.getSharedPreferences("thinkingdata-stand-in", Context.MODE_PRIVATE);
        synchronized (ThinkingAnalyticsSDK.class) {
            String id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).commit();
            }
            return id;
        }
    }

    public synchronized String getDistinctId() {
        return mIdentity != null ? mIdentity : getDeviceId();
    }

    public synchronized void identify(String identity) {
        mIdentity = identity;
    }

    public synchronized void login(String accountId) {
        mAccountId = accountId;
    }

    public synchronized void logout() {
        mAccountId = null;
    }

    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(mConfig.mContext);
    }

    public void user_set(JSONObject properties) {
        userOperation("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        userOperation("user_setOnce", properties);
    }

    public void user_add(JSONObject properties) {
        userOperation("user_add", properties);
    }

    public void user_uniqAppend(JSONObject properties) {
        userOperation("user_uniqAppend", properties);
    }

    public void user_unset(String... properties) {
        JSONObject names = new JSONObject();
        try {
            for (String name : properties) {
                names.put(name, 0);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        userOperation("user_unset", names);
    }

    public void user_delete() {
        userOperation("user_delete", null);
    }

    private synchronized void userOperation(String type, JSONObject properties) {
        try {
            JSONObject op = new JSONObject();
            op.put("#type", type);
            op.put("properties", properties == null ? new JSONObject() : properties);
            mUserOperations.add(op);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
