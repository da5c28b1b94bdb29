/*
 * A process-wide string store backed by MMKV or by the "J_AD" SharedPreferences file, chosen once
 * in init. Every accessor first calls ensureInitialized, which takes the Context from
 * ContextRegistry. Until that Context exists, init returns early: reads give "", writes are
 * dropped, and the next call retries.
 */
package ad.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {
    private MMKV mmkv;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    public long version = 1;
    private static boolean useMmkv = true;
    volatile String distinctId = "";
    private static volatile boolean initialized = false;
    private static volatile boolean initializing = false; // 防止递归初始化

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization ensures only one is made.
     */
    private abstract static class SingletonHolder {
        private static final KeyValueStore instance = new KeyValueStore();
    }

    private KeyValueStore() {
        // 初始化延迟到第一次使用时
    }

    /**
     * 确保初始化（延迟加载）
     */
    private void ensureInitialized() {
        if (!initialized) {
            init(ContextRegistry.getAppContext());
        }
    }

    public static KeyValueStore getInstance() {
        return SingletonHolder.instance;
    }

    public String getDistinctId(String defaultValue) {
        ensureInitialized(); // 延迟初始化
        String ret = "";
        // Once a non-empty id is cached in memory, the default is ignored. For example, with
        // nothing stored, getDistinctId("a") returns "a", and a later getDistinctId("b") still
        // returns "a", even though "a" was never written to storage.
        if(!TextUtils.isEmpty(distinctId))
            return distinctId;
        ret = getString("adx_distinctid_id", defaultValue);
        distinctId = ret;
        return ret;
    }

    public String getString(String key,  String value) {
        ensureInitialized(); // 延迟初始化
        if(prefs == null)
            return "";
        if(key == null) {
            return "";
        }
        if(useMmkv) {
            String ret = mmkv.decodeString(key, value);
            // A null default comes back as "", so this method never returns null.
            return ret != null ? ret : "";
        } else {
            String ret = prefs.getString(key, value);
            return ret != null ? ret : "";
        }
    }

    public synchronized void init(Context context) {
        if (context == null || initialized || initializing) {
            return;
        }
        initializing = true;

        prefs = context.getSharedPreferences("J_AD", Context.MODE_PRIVATE);
        // MMKV is used only when the "J_AD" preferences file is empty and MMKV opens; any existing data keeps the
        // store on SharedPreferences.
        useMmkv = prefs.getAll().isEmpty();

        try {
            MMKV.initialize(context);
            mmkv = MMKV.mmkvWithID("J_AD");
        } catch (IllegalArgumentException e) {
            String errorMsg = e.getMessage();
            // When the plain open is refused with a multi-process message, the store is reopened
            // in MULTI_PROCESS_MODE; any other failure leaves mmkv null, which forces
            // SharedPreferences below.
            if (errorMsg != null && errorMsg.contains("multi-process")) {
                try {
                    mmkv = MMKV.mmkvWithID("J_AD", MMKV.MULTI_PROCESS_MODE);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
        }
        if(mmkv == null) {
            useMmkv = false;
        }
        if(!useMmkv) {
            // One editor is reused for all writes. apply updates memory at once and writes the
            // file in the background.
            prefsEditor = prefs.edit();
        }

        initialized = true;
        initializing = false;
    }

    public void putString(String key, String value) {
        ensureInitialized(); // 延迟初始化
        if(prefs == null)
            return;
        if(key == null) {
            return;
        }
        String tmpValue = "";
        // A null value is stored as "".
        if(value != null)
            tmpValue = value;
        if(useMmkv) {
            mmkv.encode(key, tmpValue);
        } else {
            prefsEditor.putString(key, tmpValue);
            prefsEditor.apply();
        }
    }
}
