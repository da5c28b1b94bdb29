// Stand-in for the ThinkingData SDK's TDConfig: one configuration per app id, keeping the settings
// it is given. No data is sent to the server URL.
package cn.thinkingdata.android;

import android.content.Context;

import cn.thinkingdata.android.encrypt.TDSecreteKey;

import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class TDConfig {
    public enum ModeEnum { NORMAL, DEBUG, DEBUG_ONLY }

    private static final Map<String, TDConfig> sInstances = new ConcurrentHashMap<>();

    final Context mContext;
    final String mAppId;
    final String mServerUrl;
    private ModeEnum mMode = ModeEnum.NORMAL;
    private TimeZone mDefaultTimeZone = TimeZone.getDefault();
    private boolean mMultiProcess;
    private TDSecreteKey mSecreteKey;

    private TDConfig(Context context, String appId, String serverUrl) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mServerUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return sInstances.computeIfAbsent(appId, id -> new TDConfig(context, id, serverUrl));
    }

    public void setMode(ModeEnum mode) {
        mMode = mode;
    }

    public ModeEnum getMode() {
        return mMode;
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        mDefaultTimeZone = timeZone;
    }

    public TimeZone getDefaultTimeZone() {
        return mDefaultTimeZone;
    }

    public void setMutiprocess(boolean multiProcess) {
        mMultiProcess = multiProcess;
    }

    public void enableEncrypt(TDSecreteKey secreteKey) {
        mSecreteKey = secreteKey;
    }

    /** The key given to enableEncrypt, or null when upload is not encrypted. */
    public TDSecreteKey getSecreteKey() {
        return mSecreteKey;
    }
}
