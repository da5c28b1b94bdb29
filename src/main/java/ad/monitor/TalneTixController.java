package ad.monitor;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.WebView;

import diagnostics2.ExceptionReporter;

import app.abtest.TalneTix39AdPreLoadWebViewMuteVoiceHelper;
import app.support.AdqUtils;

import adutil.ThinkingDataListeners;

import ad.quality.TalneTixRepo;
import ad.direct.AdxAndMaxManager;
import webhook.WebViewRegistry;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdCloseVoiceType;
import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.base.BaseTalneTixFirstInit;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.fenletra.sdk.intervention.adtime.AdCollectInfoBean;
import com.fenletra.sdk.intervention.adtime.AdTimeManager;
import com.fenletra.sdk.manager.MusicMonitorManager;
import com.fenletra.sdk.utils.L;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.SdkBridge;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.json.JSONArray;
import org.json.JSONObject;

public class TalneTixController extends BaseTalneTixFirstInit {
    // abtest switch 控制
    public static boolean adVoiceEnabled = true;
    public static boolean escapeDetectEnabled = true;
    public static boolean sdkLogEnabled = true;
    public static boolean hookVoiceEnabled = true;
    public static boolean musicDetectEnabled = true;
    public static boolean musicActiveForInit;
    public static boolean voiceMuted;
    public static boolean apmUploadEnabled = true;

    public static TalneTixController getInstance() {
        return Holder.getInstance();
    }

    /**
     * 私有化构造函数
     */
    private TalneTixController() {
    }

    /**
     * 创建唯一序列 id 并保存
     */
    @Override
    public void createSAdId() {
        super.createSAdId();
        muteApplied = false;
        PrefsManager.getInstance().saveSAdId(sAdId);
    }

    /**
     * 填充广告 id 到参数
     */
    public void fillAdIdParams(JsonBuilder2 params) {
        //广告id传递
        if (params != null) {
            params.putString("s_ad_id", sAdId);
        }
    }

    /**
     * 填充广告 id 到上报参数（渠道广告事件）
     */
    public void addSAdId(JSONObject params) {
        if (params != null) {
            try {
                params.put("s_ad_id", sAdId);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit", "addSAdId");
            }
        }
    }

    public AdCollectInfoBean getAdCollectInfoBean2() {
        return AdTimeManager.getInstance().getAdCollectInfoBean();
    }

    public TalneTixRepo getEscapeChecker() {
        if (escapeChecker != null) {
            return escapeChecker;
        }
        escapeChecker = new TalneTixRepo();
        return escapeChecker;
    }

    public void refreshApmUploadEnabled() {
        apmUploadEnabled = getEscapeChecker().isApplovinCollectOpen();
    }

    public boolean isAthenaApmSwitchOn() {
        return PrefsManager.getInstance().getMmkv().getBoolean(apmSwitchKey, false);
    }

    public void setAthenaApmSwitch(boolean value) {
        PrefsManager.getInstance().getMmkv().putBoolean(apmSwitchKey, value);
    }

    public void refreshEscapeDetectEnabled() {
        escapeDetectEnabled = getEscapeChecker().isCorrectionAdTimeOpen();
    }

    public void refreshAdVoiceEnabled() {
        adVoiceEnabled = getEscapeChecker().isGarvaVexOpen();
    }

    public void refreshMusicDetectEnabled() {
        musicDetectEnabled = getEscapeChecker().isNoAdGarvaVexOpen();
    }

    public void refreshSdkLogEnabled() {
        sdkLogEnabled = getEscapeChecker().isStartAppAdVoiceMuteOpen();
    }

    public void refreshHookVoiceEnabled() {
        hookVoiceEnabled = getEscapeChecker().isStartAppGameEffectCloseAdVoiceOpen();
    }

    /**
     * 获取广告 session id
     */
    public String getAdSessionId() {
        return adSessionId;
    }

    /**
     * 初始化 SDK
     *
     * @param context 上下文
     */
    public void init3(Context context) {
        L.isEnable = false;
        L.isShowLogForSDk = false;
        L.isShowLogForHookWebView = true;

        createSAdId();
        TalneTixManager.getInstance().init(context, ThinkingDataListeners.thinkingListener);
        initMusicState();

        ThreadPoolManager.getInstance().schedule(() -> {
            deferredInit(context);
        }, 1, TimeUnit.SECONDS);
        ThreadPoolManager.getInstance().schedule(() -> {
            uploadHookWebViewMuteStatus();
        }, 60, TimeUnit.SECONDS);
    }

    /**
     * 初始化hook管理类
     */
    public void ensureHookManager() {
        if (hookManager == null) {
            hookManager = new MonitorInterAndRewardClickAddress();
            hookManager.init();
        }
    }

    /**
     * 重置触摸状态
     */
    public void resetTouchState() {
        touchX = 0f;
        touchY = 0f;
        touchDownTime = 0L;
        touchUpTime = 0L;
    }

    public void setAdCollectInfoBean2(AdCollectInfoBean adCollectInfoBean) {
        AdTimeManager.getInstance().setAdCollectInfoBean(adCollectInfoBean);
    }

    /**
     *
     * @param adConfig 广告配置
     */
    public void setAdConfig(WAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * 初始化后台判断
     */
    private void initMusicState() {
        ensureEscapeChecker();
        musicActiveForInit = escapeChecker.isEscapeOpen();
        if (musicActiveForInit) {
            uploadLastEscapeTimeForThread();
        }
    }

    private void ensureEscapeChecker() {
        if (escapeChecker == null) {
            escapeChecker = new TalneTixRepo();
        }
    }

    /**
     * 延迟初始化
     *
     * @param context 上下文
     */
    private void deferredInit(Context context) {

        uploadSoundRelatedStatus(context);
    }

    private void setVoiceMuteForGameEffectCloseAdVoice(final boolean isClose) {
        try {
            if (muteApplied) {
                return;
            }
            // 包含本地游戏音效开关检测
            boolean isNewMuteStatus = SdkBridge.getSoundEffectStatus() == 2 && isClose;

            //广告显示中
            if (AppActivity.isADShow && adShowing) {
                //静音
                if (isNewMuteStatus) {
                    muteApplied = true;
                }
                if ("max".equals(DemokApplication.pendingInfo)) {
                    AppLovinSdk.getInstance(DemokApplication.appContext).getSettings().setMuted(isNewMuteStatus);
                    InneractiveAdManager.setMuteVideo(isNewMuteStatus);
                    applyAdxMute(isClose);
                } else if ("admob".equals(DemokApplication.pendingInfo)) {
                    MobileAds.setAppMuted(isNewMuteStatus);
                    try {
                        InneractiveAdManager.setMuteVideo(isNewMuteStatus);
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit",
                                "lambda$setVoiceMuteForGameEffectCloseAdVoice$1");
                        e.printStackTrace();
                    }
                }
                TalneTixManager.getInstance()
                        .uploadAdCloseVoice(AdCloseVoiceType.TYPE_GAME_CLOSE_SOUND, true, DemokApplication.pendingInfo);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit",
                    "lambda$setVoiceMuteForGameEffectCloseAdVoice$1");
            e.printStackTrace();
        }
    }

    private static void applyAdxMute(boolean isClose) {
        try {
            if (AbTestFlags.isBx6001AdxReady()) {
                AdxAndMaxManager.getInstance().setAdsEnabled(isClose);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit", "setAdxMute");
            e.printStackTrace();
        }
    }

    public void setVoiceMute(final boolean isEscape) {
        try {
            if (muteApplied) {
                return;
            }
            //广告显示中且音乐播放中
            if (AppActivity.isADShow && adShowing) {
                if (MusicMonitorManager.getInstance().isMusicActiveForInit() ||
                        MusicMonitorManager.getInstance().isMusicActive()) {
                    //静音
                    if (isEscape) {
                        muteApplied = true;
                    }
                    if ("max".equals(DemokApplication.pendingInfo)) {
                        AppLovinSdk.getInstance(DemokApplication.appContext).getSettings().setMuted(isEscape);
                        InneractiveAdManager.setMuteVideo(isEscape);
                        applyAdxMute(isEscape);
                    } else if ("admob".equals(DemokApplication.pendingInfo)) {
                        MobileAds.setAppMuted(isEscape);
                        try {
                            InneractiveAdManager.setMuteVideo(isEscape);
                        } catch (Exception e) {
                            ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit", "setVoiceMute");
                            e.printStackTrace();
                        }
                    }
                    TalneTixManager.getInstance()
                            .uploadAdCloseVoice(AdCloseVoiceType.TYPE_LISTENER_MUSIC, true, DemokApplication.pendingInfo);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit", "setVoiceMute");
            e.printStackTrace();
        }
    }

    public void setVoiceMuteAsync(boolean isEscapeOpen) {
        ThreadPoolManager.getInstance().execute(() -> {
            setVoiceMuteForGameEffectCloseAdVoice(isEscapeOpen);
        });
    }

    public void setOpenStartAppAdVoiceMute(final Context context, boolean isOpenStartAppAdVoiceMute) {
        if (context == null) {
            return;
        }
        try {
            TalneTixManager.getInstance().init(context, ThinkingDataListeners.thinkingListener);
            TalneTixManager.getInstance().uploadAudioStateData();

            boolean isEscape = MusicMonitorManager.getInstance().isMusicActiveForInit()
                            || MusicMonitorManager.getInstance().isMusicActive();
            if (isEscape && isOpenStartAppAdVoiceMute) {
                setVoiceMute(true);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit", "setOpenStartAppAdVoiceMute");
            e.printStackTrace();
        }
    }

    public void uploadHookWebViewMuteStatus() {
        if (TalneTix39AdPreLoadWebViewMuteVoiceHelper.getInstance().isMuteVoiceCached()) {
            try {
                JsonBuilder jsonBuilder = AdqJsonBuilder.getJsonBuilder();
                // hook到的webview数量
                int cacheWebViewCount = WebViewRegistry.getInstance().countActive();

                // get the web views
                Map<String, WeakReference<WebView>> webViews = WebViewRegistry.getInstance().getWebViews();

                JSONArray hookNetwork = new JSONArray();
                JSONObject hookedWebViews = new JSONObject();
                for (Map.Entry<String, WeakReference<WebView>> entry : webViews.entrySet()) {
                    //把 / 替换为 .，还原为包名，方便分析
                    String key = entry.getKey().replace("/", ".");
                    hookNetwork.put(key);

                    WeakReference<WebView> webViewRef = entry.getValue();
                    if (webViewRef != null) {
                        WebView webView = webViewRef.get();
                        if (webView != null) {
                            hookedWebViews.put(key, webView.toString());
                        } else {
                            hookedWebViews.put(key, "WebView is null");
                        }
                    } else {
                        hookedWebViews.put(key, "WeakReference<WebView> is null");
                    }
                }

                jsonBuilder.put("currentTimeMillis", System.currentTimeMillis());
                jsonBuilder.put("isTopForAppActivity", AppActivity.isTopForAppActivity);
                jsonBuilder.put("isAppInFront", DemokApplication.isInForeground());
                jsonBuilder.put("isOpenHookVoicePlay" , WebViewRegistry.enabled);
                jsonBuilder.put("cacheWebViewCount", cacheWebViewCount);
                jsonBuilder.put("hookNetwork", hookNetwork);
                jsonBuilder.put("hookedWebViews" , hookedWebViews);

                final AdqKeyCommonType type = AdqKeyCommonType.ADQ_AD_HOOK_WEBVIEW_MUTE_VOICE_PLAY;
                AdqUtils.putSAdMsg(jsonBuilder, String.valueOf(type.getCode()));
                TalneTixManager.getInstance().uploadAdqCommonEvent(
                        type,
                        "ad_hook_webview_mute_voice_play",
                        String.valueOf(cacheWebViewCount),
                        hookedWebViews.toString(),
                        jsonBuilder.builder().toString()
                );

            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit", "uploadAdHookWebViewMutePlay");
                e.printStackTrace();
            }
        } else {
            L.d("TalneTix39AdPreLoadWebViewMuteVoiceHelper.getInstance().isIsEnableAdPreLoadWebViewMuteVoice() is false");
        }
    }

    public void uploadSoundRelatedStatus(Context context) {
        boolean isOtherMusicActiveForAndroid8 = false;
        boolean isCloseGameSoundEffect = false;
        boolean isDndMode = false;
        // 音效状态读取前出错为 0，之后为 -1
        int closeGameEffectStatus = 0;
        JsonBuilder jsonBuilder = AdqJsonBuilder.getJsonBuilder();
        boolean isMusicActiveForInit = false;
        try {
            long startTimes = SystemClock.elapsedRealtime();
            MusicMonitorManager musicMonitorManager = MusicMonitorManager.getInstance();
            musicMonitorManager.init(context);
            // 初始后台
            isMusicActiveForInit = musicMonitorManager.isMusicActiveForInit();
            int soundEffectStatus = SdkBridge.getSoundEffectStatus();

            isCloseGameSoundEffect = soundEffectStatus == 2;
            closeGameEffectStatus = -1;
            // 耳机
            boolean isHeadsetPlugged = musicMonitorManager.isHeadsetPlugged();
            // 蓝牙
            boolean isBluetoothA2dpOn = musicMonitorManager.isBluetoothA2dpOn();
            // 音乐是否在播放
            boolean isMusicActive = musicMonitorManager.isMusicActive();
            isOtherMusicActiveForAndroid8 = musicMonitorManager.isOtherMusicActiveForAndroid8();
            // 勿扰模式
            isDndMode = AdqUtils.isSilentMode(context);

            long diffTime = SystemClock.elapsedRealtime() - startTimes;
            jsonBuilder.put("isMusicActiveForInit", isMusicActiveForInit);
            jsonBuilder.put("isCloseGameEffect", isCloseGameSoundEffect);
            jsonBuilder.put("isMusicActive", isMusicActive);
            jsonBuilder.put("isOtherMusicActiveForAndroid8", isOtherMusicActiveForAndroid8);
            jsonBuilder.put("isDNDMode", isDndMode);
            jsonBuilder.put("diffTime", diffTime);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/ad/AdQualityFirstInit", "uploadAdqCollectSoundRelatedStatus");
            e.printStackTrace();
        }
        final AdqKeyCommonType type = AdqKeyCommonType.ADQ_COLLECT_SOUND_RELATED_STATUS;
        AdqUtils.putSAdMsg(jsonBuilder, String.valueOf(type.getCode()));
        TalneTixManager.getInstance().uploadAdqCommonEvent(
                type,
                String.valueOf(isMusicActiveForInit),
                String.valueOf(isCloseGameSoundEffect),
                String.valueOf(closeGameEffectStatus),
                jsonBuilder.builder().toString()
        );
    }


    private static abstract class Holder {
        private static final TalneTixController instance = new TalneTixController();

        static TalneTixController getInstance() {
            return instance;
        }
    }

    private TalneTixRepo escapeChecker;
    // 是否正在展示广告
    public volatile boolean adShowing = false;
    public final String muteTestKey = "mmkv_key_save_mute_test_switch";
    public final String gameEffectCloseKey = "mmkv_key_save_game_effect_close_ad_voice_switch";
    private MonitorInterAndRewardClickAddress hookManager;
    private String pendingAdId = "";
    private WAdConfig adConfig;
    //播放的广告id
    private static volatile String adSessionId = "";
    // 本次广告是否已静音
    private boolean muteApplied = false;

    public final String apmSwitchKey = "key_athena_apm_switch_59";

    public float touchX = 0f;
    public float touchY = 0f;

    public long touchDownTime = 0L;
    public long touchUpTime = 0L;
}
