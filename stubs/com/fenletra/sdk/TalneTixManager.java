// Stand-in for the fenletra ad-quality SDK's TalneTixManager. It keeps what the app tells it (the
// analytics listener, the SafeDK ad configs, each ad-quality event in order) and uploads nothing;
// its answers come only from that record: no clicks are counted unless told, a config is found only
// when it was handed in.
package com.fenletra.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ads.AdSafeConfigCollector;

import com.fenletra.sdk.analysis.AdCloseVoiceType;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.manager.MusicMonitorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TalneTixManager {

    private static final TalneTixManager INSTANCE = new TalneTixManager();

    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private volatile Map<String, JSONObject> safeConfigMap = new HashMap<>();
    private volatile IGlDataManagerThinkingListener thinkingListener;
    private volatile Context context;
    private volatile int adCurrentClicks;

    public static TalneTixManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IGlDataManagerThinkingListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.thinkingListener = listener;
    }

    public void uploadAdqCommonEvent(AdqKeyCommonType type, String value1, String value2, String value3, String value4) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type == null ? "" : type.name());
            event.put("value1", value1);
            event.put("value2", value2);
            event.put("value3", value3);
            event.put("value4", value4);
        } catch (Exception ignored) {
        }
        events.add(event);
    }

    public void uploadAdCloseVoice(AdCloseVoiceType type, boolean muted, String platform) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type == null ? "" : type.name());
            event.put("muted", muted);
            event.put("platform", platform);
        } catch (Exception ignored) {
        }
        events.add(event);
    }

    /** Records the audio state that MusicMonitorManager reads now. */
    public void uploadAudioStateData() {
        MusicMonitorManager music = MusicMonitorManager.getInstance();
        if (context != null) {
            music.init(context);
        }
        JSONObject event = new JSONObject();
        try {
            event.put("type", "audio_state");
            event.put("isMusicActive", music.isMusicActive());
            event.put("isHeadsetPlugged", music.isHeadsetPlugged());
            event.put("isBluetoothA2dpOn", music.isBluetoothA2dpOn());
        } catch (Exception ignored) {
        }
        events.add(event);
    }

    public int getAdCurrentClicks() {
        return adCurrentClicks;
    }

    /**
     * Records the ask ("safe_code_collect"), then runs the app's SafeDK collector after the delay;
     * it hands its result back through setSafeConfigMap.
     */
    public void startSafeCodeCollectAdInfo(int delayMillis) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", "safe_code_collect");
        } catch (Exception ignored) {
        }
        events.add(event);
        new Handler(Looper.getMainLooper()).postDelayed(() -> new AdSafeConfigCollector().collectAdData(), delayMillis);
    }

    public void setSafeConfigMap(Map<String, JSONObject> map) {
        safeConfigMap = map == null ? new HashMap<>() : map;
    }

    /** The config handed in under this creative id, or null. */
    public JSONObject getSafeConfigJSONObject(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return safeConfigMap.get(id);
    }

    public String getAppId(Context context, String url) {
        return AdSafeConfigCollector.resolveAppId(context, url);
    }

    /** What the app has told the SDK, oldest first (for tests and the debug screen). */
    public List<JSONObject> getRecordedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
