package app.store;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.settings2.PrefsStore;
import hs.ads.core.AdConfig2;
import hs.ads.core.AdsSdk;

/**
 * The ad SDK's run state: whether init ran, when, the install's distinct id (kept across runs),
 * this run's program id, and the scene and extra the game last handed to an ad (the extra is the
 * game's JSON of stored values such as server_url, app_id and session_id).
 */
public abstract class ProgramIdStore {
    private static volatile boolean initialized;
    private static long startTime;
    private static String distinctId;
    private static String programId;
    private static String gameProgramId = "";
    private static String scene;
    private static String configJson;

    public static synchronized void init(Context context, String appToken, AdConfig2 config,
                                         AdsSdk.InitListener initListener) {
        startTime = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, "hs_program");
        distinctId = store.getString("distinct_id", "");
        if (TextUtils.isEmpty(distinctId)) {
            distinctId = UUID.randomUUID().toString();
            store.putString("distinct_id", distinctId);
        }
        programId = UUID.randomUUID().toString();
        initialized = true;
        if (initListener != null) {
            initListener.onInitSuccess();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static String getDistinctId() {
        return distinctId;
    }

    public static String getProgramId() {
        return programId;
    }

    public static String getGameProgramId() {
        return gameProgramId;
    }

    public static String getConfigJson() {
        return configJson;
    }

    public static void saveScene(String scene) {
        ProgramIdStore.scene = scene;
    }

    public static void saveExtra(Object extra) {
        if (extra != null) {
            configJson = extra.toString();
        }
    }
}
