package ad.monitor;

import com.fenletra.sdk.common.sdk.AdQVSPUtils;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.fenletra.sdk.utils.L;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import adutil.AdqWAdConfigHelper;
import app.talnetix.SafeDkInfoManager;
import app.support.AdSeriesIdUtils;
import webhook.WebViewRegistry;

public abstract class AdSwitchHelper {

    public static void onAdEvent(String param1, String param2) {
    }

    public static void onAdClosed() {
        TalneTixController.getInstance().setShowAdForInterstitialOrReward(false, "onAdClosed");
        TalneTixController.getInstance().createSAdId();
        // reset static variables
        setHookVoicePlay(false);
    }

    public static void onAdClosedForError(WAdConfig config, String param) {
        TalneTixController.getInstance().setShowAdForInterstitialOrReward(false, "onAdClosedForError");
        TalneTixController.getInstance().setCurrentInterOrRewardWadConfig(toAdqConfig(config), param);
        setHookVoicePlay(false);
    }

    public static void onAdLoad(WAdConfig config) {
        SafeDkInfoManager.getInstance().onAdLoadSuccess(config);
    }

    public static void onAdShown(WAdConfig config) {
        saveSeriesId(config);

        TalneTixController.getInstance().setAdConfig(config);
        TalneTixController.getInstance().setCurrentInterOrRewardWadConfig(toAdqConfig(config), "");
        SafeDkInfoManager.getInstance().onAdShowSuccess(config);
    }

    public static void onPreShowAdForInterOrReward(String type, String sceneId, String param3) {
        L.d("ZhangSan", "AdqQualityCallBack onPreShowAdForInterOrReward: type=" + type + ", sceneId=" + sceneId + ", param=" + param3);
        setHookVoicePlay(true);
    }

    private static void setHookVoicePlay(boolean isOpen) {
        L.d("ZhangSan", "AdqQualityCallBack setAdHookWebViewOpenHookVoicePlay: isPlay=" + isOpen);
        WebViewRegistry.enabled = isOpen;
    }

    private static void saveSeriesId(WAdConfig config) {
        String seriesId = AdSeriesIdUtils.getEscapeSeriesId(config);
        AdQVSPUtils.getInstance().setsAdSeriesId(seriesId);
    }

    private static AdqWAdConfig toAdqConfig(WAdConfig config) {
        return AdqWAdConfigHelper.toAdqConfig(config);
    }
}
