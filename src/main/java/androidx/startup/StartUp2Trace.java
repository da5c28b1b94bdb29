/*
 * Decides for each ad mediation adapter whether its start-up, signal collection or ad loading
 * should be blocked, and supplies the failure callbacks to send when it is. The blocklist is one
 * shared static string, netWorKNames, loaded lazily from shared preferences under a remote key, or
 * under a local key after switchNetWorkNames(false), and optionally extended once with
 * localnetWorkNames. Each stop* method checks whether the adapter's simple class name occurs
 * anywhere in that string. A caller that gets true is expected to invoke the matching call*
 * method, which reports failure to the listener and returns true. isTakeover separately gates the
 * listed content-provider onCreate signatures, while beginSection, endSection and showLog have
 * empty bodies.
 */
package androidx.startup;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;

import java.util.Arrays;
import java.util.List;

public class StartUp2Trace {
    // Provider methods whose start-up work may be taken over
    private static List<String> methodList = Arrays.asList(
            "com/applovin/sdk/AppLovinInitProvider.onCreate()Z",
            "com/google/android/gms/ads/MobileAdsInitProvider.onCreate()Z",
            "com/vungle/ads/internal/util/VungleProvider.onCreate()Z",
            "io/bidmachine/BidMachineInitProvider.onCreate()Z",
            "com/facebook/ads/AudienceNetworkContentProvider.onCreate()Z");
    /**
     * Plain flags exposed through getters and setters; nothing in this class reads them for its
     * own decisions.
     */
    private static boolean isTurnOffFirebase;
    private static boolean isTurnOffFacebook;
    /**
     * Matched by substring, with any separator or none. For example, with
     * "FyberMediationAdapter,PubMaticAdapter", an adapter whose simple name is "PubMaticAdapter"
     * is blocked, and so is one named just "Adapter".
     */
    public static String netWorKNames = "";
    /**
     * While true, getNetWorkNames reloads an empty blocklist from the remote key; it is cleared
     * after that first load or after a switch to the local key.
     */
    public static boolean isNeedCheckLocal = true;
    public static String localnetWorkNames = "";
    /**
     * When true, the next getNetWorkNames appends localnetWorkNames once; forceSetNetWorkName
     * cancels a pending append.
     */
    public static boolean isAddNeedLocalnetWorkNames = false;

    /**
     * Replaces the blocklist outright. Because isNeedCheckLocal is left as is, an empty value here
     * may still be replaced by the stored remote value on the next read.
     */
    public static void forceSetNetWorkName(String s) {
        netWorKNames = s;
        isAddNeedLocalnetWorkNames = false;
    }

    public static String getNetWorkNames() {
        // The preference lookup happens at most once this way, since the flag is cleared straight
        // after.
        if (isNeedCheckLocal && StringUtils.isEmpty(netWorKNames)) {
            netWorKNames = PrefsManager.getInstance().getPreferences().getString("s_disable_networks", "");
            isNeedCheckLocal = false;
        }
        // Each time the flag is set to true, another copy of the suffix is appended.
        if (isAddNeedLocalnetWorkNames) {
            netWorKNames += localnetWorkNames;
            isAddNeedLocalnetWorkNames = false;
        }
        return netWorKNames;
    }

    /**
     * Unlike getNetWorkNames, this reloads whenever the string is empty, never clears
     * isNeedCheckLocal and never applies the local suffix. It returns false when the name appears
     * in the blocklist.
     */
    public static boolean isInitAPS() {
        if (StringUtils.isEmpty(netWorKNames))
            netWorKNames = PrefsManager.getInstance().getPreferences().getString("s_disable_networks", "");
        return !netWorKNames.contains("AmazonAdMarketplaceMediationAdapter");
    }

    /**
     * Same lazy load and substring test as isInitAPS, keyed on "PubMatic".
     */
    public static boolean isInitPubMatic() {
        if (StringUtils.isEmpty(netWorKNames))
            netWorKNames = PrefsManager.getInstance().getPreferences().getString("s_disable_networks", "");
        return !netWorKNames.contains("PubMatic");
    }

    public static boolean isTurnOffFirebase() {
        return isTurnOffFirebase;
    }

    public static void setIsTurnOffFirebase(boolean isTurnOffFirebase) {
        StartUp2Trace.isTurnOffFirebase = isTurnOffFirebase;
    }

    public static boolean isTurnOffFacebook() {
        return isTurnOffFacebook;
    }

    public static void setIsTurnOffFacebook(boolean isTurnOffFacebook) {
        StartUp2Trace.isTurnOffFacebook = isTurnOffFacebook;
    }

    /**
     * Master switch for isTakeover(String); it defaults to false, so no signature is taken over
     * until it is set.
     */
    private static boolean isTakeover;

    public static void setIsTakeover(boolean isTakeover) {
        StartUp2Trace.isTakeover = isTakeover;
    }

    /**
     * Both the switch and an exact match against methodList are required. The signature must use
     * the internal form shown there, such as a slash-separated class name followed by
     * ".onCreate()Z".
     */
    public static boolean isTakeover(String signature) {
        return isTakeover && methodList.contains(signature);
    }

    public static void beginSection(String sectionName) {
    }

    public static void endSection(String sectionName) {
    }

    /**
     * Loading the local key also clears isNeedCheckLocal, so even an empty local value is kept
     * rather than replaced by the remote one. The remote branch leaves that flag untouched.
     */
    public static void switchNetWorkNames(boolean isRemote) {
        if (isRemote)
            netWorKNames = PrefsManager.getInstance().getPreferences().getString("s_disable_networks", "");
        else {
            netWorKNames = PrefsManager.getInstance().getPreferences().getString("s_disable_local_networks", "");
            isNeedCheckLocal = false;
        }
    }

    private static class MethodInfo {
        String signature;
        long startTime;

        public MethodInfo(String signature, long startTime) {
            this.signature = signature;
            this.startTime = startTime;
        }
    }

    /**
     * Shared by all stop* methods. getNetWorkNames may read preferences or append the suffix
     * first, and a null obj throws NullPointerException from getClass.
     */
    public static boolean stopAdmobInitialize(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("AdmobInitialize", clazzName, stop);
        return stop;
    }

    public static boolean stopAdmobCollectSignal(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("AdmobCollectSignal", clazzName, stop);
        return stop;
    }

    public static boolean stopAdmobADSLoad(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("AdmobADSLoad", clazzName, stop);
        return stop;
    }

    /**
     * Signals initialization failure at once on the calling thread. Returning true tells the
     * caller it has already been answered.
     */
    public static boolean callAdmobInitialize(InitializationCompleteCallback completionListener) {
        completionListener.onInitializationFailed("no_error");
        return true;
    }

    /**
     * Fails signal collection with a fixed AdError so the caller's request completes without the
     * adapter running.
     */
    public static boolean callAdmobCollectSignal(SignalCallbacks signalCallbacks) {
        signalCallbacks.onFailure(new AdError(999, "block_apm", "hs"));
        return true;
    }

    /**
     * Same fixed AdError as signal collection, here for a blocked ad load.
     */
    public static boolean callAdmobADSLoad(MediationAdLoadCallback mediationAdLoadCallback) {
        mediationAdLoadCallback.onFailure(new AdError(999, "block_apm", "hs"));
        return true;
    }

    /**
     * Same substring test as stopAdmobInitialize; only the label passed to showLog differs, and
     * the same holds for the stop* methods below.
     */
    public static boolean stopRequestBannerAd(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("RequestBannerAd", clazzName, stop);
        return stop;
    }

    public static boolean stopLoadInterstitialAd(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("LoadInterstitialAd", clazzName, stop);
        return stop;
    }

    public static boolean stopLoadRewardedInterstitialAd(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("LoadRewardedInterstitialAd", clazzName, stop);
        return stop;
    }

    public static boolean stopLoadRewardedAd(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("LoadRewardedAd", clazzName, stop);
        return stop;
    }

    public static boolean stopLoadAdViewAd(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("LoadAdViewAd", clazzName, stop);
        return stop;
    }

    public static boolean stopInitialize(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("Initialize", clazzName, stop);
        return stop;
    }

    public static boolean stopCollectSignal(Object obj) {
        boolean stop = getNetWorkNames().contains(obj.getClass().getSimpleName());
        String clazzName = obj.getClass().getSimpleName();
        showLog("CollectSignal", clazzName, stop);
        return stop;
    }

    public static void showLog(String type, String clazzName, boolean stop) {
    }

    /**
     * Fails a banner or ad-view load with INTERNAL_ERROR.
     */
    public static boolean callLoadAdViewAd(MaxAdViewAdapterListener listener) {
        listener.onAdViewAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
        return true;
    }

    /**
     * Sends no callback at all, only returning true, so any listener the caller holds is not
     * notified from here.
     */
    public static boolean callLoadInterstitialAd(FyberMediationAdapter fyberMediationAdapter) {
        return true;
    }

    /**
     * Completes initialization as NOT_INITIALIZED with a null message.
     */
    public static boolean callInitialize(MaxAdapter.OnCompletionListener listener) {
        listener.onCompletion(MaxAdapter.InitializationStatus.NOT_INITIALIZED, null);
        return true;
    }

    /**
     * Each remaining call* method reports a load or collection failure on its listener and returns
     * true, mirroring callLoadAdViewAd.
     */
    public static boolean callLoadInterstitialAd(MaxInterstitialAdapterListener listener) {
        listener.onInterstitialAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
        return true;
    }

    /**
     * Unlike the load methods, signal collection fails with a plain message string rather than a
     * MaxAdapterError.
     */
    public static boolean callCollectSignal(MaxSignalCollectionListener maxRewardedAdapterListener) {
        maxRewardedAdapterListener.onSignalCollectionFailed("block_apm");
        return true;
    }

    public static boolean callLoadRewardedAd(MaxRewardedAdapterListener maxRewardedAdapterListener) {
        maxRewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
        return true;
    }

    public static boolean callLoadRewardedInterstitialAd(MaxRewardedInterstitialAdapterListener listener) {
        listener.onRewardedInterstitialAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
        return true;
    }
}
