package app.abtest;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import abtest.AbTestConfigManager;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * A/B 实验辅助类：
 * - TalneTix39：预加载广告 WebView 默认静音
 */
public class TalneTix39AdPreLoadWebViewMuteVoiceHelper extends GarvaVexBaseABHelper {

    /** Result of the first read; null until isMuteVoiceCached is called. */
    private Boolean muteVoiceCached;

    private TalneTix39AdPreLoadWebViewMuteVoiceHelper() {
    }

    @Override
    protected String setPlaceholderLayer() {
        return "TalneTix39_0";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "TalneTix39";
    }

    @Override
    protected String setCurrentTypeName() {
        return "TalneTix39AdPreLoadWebViewMuteVoiceHelper";
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        // no-op
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }

    private abstract static class MuteVoiceHolder {
        private static final TalneTix39AdPreLoadWebViewMuteVoiceHelper instance =
                new TalneTix39AdPreLoadWebViewMuteVoiceHelper();

        static TalneTix39AdPreLoadWebViewMuteVoiceHelper get() {
            return instance;
        }
    }

    public static TalneTix39AdPreLoadWebViewMuteVoiceHelper getInstance() {
        return MuteVoiceHolder.get();
    }

    /**
     * True when the device is in a group of the experiment other than the placeholder group.
     */
    public boolean isIsEnableAdPreLoadWebViewMuteVoice() {
        try {
            JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
            if (abConfig == null || !abConfig.has(getABTestKey())) {
                return setEnable();
            }
            JSONObject abChildJson = abConfig.optJSONObject(getABTestKey());
            if (abChildJson == null || !abChildJson.has(getWayNumKey())) {
                return setEnable();
            }
            String innerKey = abChildJson.getString(getWayNumKey());
            return !setPlaceholderLayer().equals(innerKey);
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/TalneTix39AdPreLoadWebViewMuteVoiceHelper",
                    "isIsEnableAdPreLoadWebViewMuteVoice");
            return setEnable();
        }
    }

    /**
     * The switch as read on the first call; later calls keep that answer so that web views
     * hooked early and late in a session are treated alike.
     */
    public boolean isMuteVoiceCached() {
        if (muteVoiceCached == null) {
            muteVoiceCached = isIsEnableAdPreLoadWebViewMuteVoice();
        }
        return muteVoiceCached;
    }
}
