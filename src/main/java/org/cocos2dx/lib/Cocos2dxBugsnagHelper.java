/*
 * Singleton that prepares file paths and config for the native error reporter and gates its
 * initialisation. initConfig must run first: it records whether init is allowed and builds three
 * paths under the app's files directory plus a JSON config. nativeInit ignores its first call and,
 * on every later call, passes the stored values to Cocos2dxBugsnag.nativeInitBugsnag.
 */
package org.cocos2dx.lib;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxBugsnagHelper {

    private String configJson;

    public final String JS_INFO_FILE = "cocos_js_info.log";
    public final String NATIVE_INFO_FILE = "cocos_native_info.log";
    public final String LOGCAT_FILE = "cocos_logcat.log";
    private String jsInfoFilePath;
    private String nativeInfoFilePath;

    private String logcatFilePath;

    /**
     * Only ever moves from 0 to 1; it marks that the first nativeInit call has happened.
     */
    private final AtomicInteger mInitCount = new AtomicInteger(0);

    private boolean allowInit;

    private JSONObject createBugsnagConfig() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("enable", true);
        return json;
    }

    public static Cocos2dxBugsnagHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getJsInfoFilePath() {
        return jsInfoFilePath;
    }

    public String getLogcatFilePath() {
        return logcatFilePath;
    }

    public String getNativeInfoFilePath() {
        return nativeInfoFilePath;
    }

    public void initConfig(Context context, boolean isApk) {

        // When isApk is false, both the path setup here and nativeInit are skipped.
        allowInit = isApk;

        if(!allowInit) {
            return;
        }

        try {
            jsInfoFilePath = context.getFilesDir().getAbsolutePath() + "/" + JS_INFO_FILE;
            nativeInfoFilePath = context.getFilesDir().getAbsolutePath() + "/" + NATIVE_INFO_FILE;
            logcatFilePath = context.getFilesDir().getAbsolutePath() + "/" + LOGCAT_FILE;
            // If anything in this block throws, the remaining fields stay null while allowInit
            // stays true.
            configJson = createBugsnagConfig().toString();
        } catch (Exception e) {
        }
    }

    public void nativeInit() {

        if(!allowInit) {
            return;
        }

        // 第一次调用只计数，之后的调用才真正初始化
        if (mInitCount.get() > 0) {
            // Every call after the first reaches native init with the values prepared by
            // initConfig.
            Cocos2dxBugsnag.nativeInitBugsnag(jsInfoFilePath, nativeInfoFilePath, logcatFilePath, configJson);
        } else {
            mInitCount.set(1);
        }
    }

    private static class SingletonHolder {
        private static final Cocos2dxBugsnagHelper INSTANCE = new Cocos2dxBugsnagHelper();
    }

    private Cocos2dxBugsnagHelper() {

    }
}
