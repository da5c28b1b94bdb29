package funnel;

import android.content.Context;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * One step of the ad SDK funnel ("s_funnel_sdk_…"): callers check isEnabled, name the event, add
 * parameters and send it to analytics. The builder methods come under several names (with /
 * forActivity / start / begin / create, event / setEvent / step, param / put / putString,
 * putLong / paramLong / duration / timeParam, send / report / commit); each group does the same.
 * The activity that callers pass adds nothing to the event.
 */
public final class FunnelTracker {
    private final JSONObject params = new JSONObject();
    private String event;

    private FunnelTracker() {
    }

    public static boolean isEnabled() {
        return PrefsManager.getInstance().isAllowFunnelReport();
    }

    public static FunnelTracker with(Context context) {
        return new FunnelTracker();
    }

    public static FunnelTracker forActivity(Context context) {
        return new FunnelTracker();
    }

    public static FunnelTracker start(Context context) {
        return new FunnelTracker();
    }

    public static FunnelTracker begin(Context context) {
        return new FunnelTracker();
    }

    public static FunnelTracker create(Context context) {
        return new FunnelTracker();
    }

    public FunnelTracker event(String name) {
        this.event = name;
        return this;
    }

    public FunnelTracker setEvent(String name) {
        return event(name);
    }

    public FunnelTracker step(String name) {
        return event(name);
    }

    public FunnelTracker param(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "funnel/FunnelTracker", "param");
        }
        return this;
    }

    public FunnelTracker put(String key, Object value) {
        return param(key, value);
    }

    public FunnelTracker putString(String key, String value) {
        return param(key, value);
    }

    public FunnelTracker putLong(String key, long value) {
        return param(key, value);
    }

    public FunnelTracker paramLong(String key, long value) {
        return param(key, value);
    }

    public FunnelTracker duration(String key, long value) {
        return param(key, value);
    }

    public FunnelTracker timeParam(String key, long value) {
        return param(key, value);
    }

    /**
     * Sends nothing without an event name.
     */
    public void send() {
        if (event == null || event.isEmpty()) {
            return;
        }
        GlDataManager.thinking.eventTracking(event, params);
    }

    public void report() {
        send();
    }

    public void commit() {
        send();
    }
}
