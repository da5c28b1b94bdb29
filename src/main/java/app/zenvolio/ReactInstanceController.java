/*
 * Starts the React Native engine once at app start and relays host Activity lifecycle to it. init
 * checks two switches and reconciles the stored bundle version. It then builds the host and
 * creates the React context in the background, with an 8-second timeout. onReactContextInitialized
 * cancels that timeout, sets SUCCESS, hands the context to the event emitter and replays any
 * resume that came early. Activity resume and pause reach the engine only once the context is
 * ready; hostActivity, hostReady and hostResumed hold a pending resume and make each pause follow
 * a resume.
 */
package app.zenvolio;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.startup.blackswan.BlackSwanController;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.convert.RctDataReporterHelper;
import app.ad.convert.RctNewUserHelper;
import app.ad.convert.RctRemoteVersionHelper;
import app.ad.convert.RctSwitchHelper;
import admode.AdModeManager;
import app.react.RctBridgeEventEmitter;
import diagnostics2.ExceptionReporter;
import download.core.HotUpdateApi;
import download.core.HotUpdateTimeout;
import download.core.UpdateInfo;
import org.cocos2dx.javascript.react.download.RctBundleFileHelper;

/**
 * Manager class to centralize interactions with React Native lifecycle
 */
public class ReactInstanceController implements ReactInstanceEventListener {

    // 主线程 Handler，用于执行 RN 引擎生命周期相关的延迟和异步任务
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 标记 ReactContext 是否已初始化完成
    private final AtomicBoolean contextReady = new AtomicBoolean(false);
    // 超时回退逻辑
    private Runnable timeoutTask;
    /**
     * Set only when init gets far enough to build the host; stays null otherwise, which turns off
     * every lifecycle forwarding check.
     */
    private ReactInstanceManager reactInstanceManager;
    /**
     * Start of the whole engine start-up, read when the context arrives to report the total
     * duration.
     */
    private long startTime = 0;
    private AppReactNativeHost nativeHost;
    /**
     * Volatile because the timeout and the init callback may write it from other threads than the
     * reader of isFailed.
     */
    private volatile State state = State.UNKNOWN;

    // 保存宿主 Activity，用于在 Context 初始化完成后通知 JS 侧页面从后台返回前台
    private volatile Activity hostActivity = null;

    // 标记宿主 Activity 是否已经准备好
    private final AtomicBoolean hostReady = new AtomicBoolean(false);

    // 标记 RN 宿主是否处于已 Resume 状态，仅当已 Resume 时才执行 onHostPause
    private final AtomicBoolean hostResumed = new AtomicBoolean(false);


    /**
     * Nulling the field makes later calls no-ops, so both the failure path and the success
     * callback can call this.
     */
    private void cancelTimeout() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public static ReactInstanceController getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 检测宿主是否可以 onResume
     */
    private boolean canResumeHost(Activity activity) {
        // The Activity may have finished or been destroyed between posting and running, so it is
        // checked again here.
        return reactInstanceManager != null
                && hostReady.get()
                && activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * Acts only if the context has not yet arrived, so a late-running timeout can't override
     * SUCCESS.
     */
    private void onTimeout() {
        if (!contextReady.get()) {
            state = State.TIMEOUT;
            AdModeManager.getInstance().setRctEnabled(false);
            RctDataReporterHelper.reportRnEngineStartFailEvent("timeout");
        }
    }

    /**
     * 真正执行“继续 / 唤醒” RN 宿主
     */
    private void resumeHost(Activity activity) {
        if (!canResumeHost(activity)) {
            return;
        }
        reactInstanceManager.onHostResume(activity);
        // Recorded so onHostPause only pauses after a matching resume.
        hostResumed.set(true);
    }

    private void scheduleTimeout() {
        timeoutTask = this::onTimeout;
        // If the context isn't ready after 8000 ms, the state becomes TIMEOUT and the RN ad mode
        // is turned off.
        mainHandler.postDelayed(timeoutTask, 8000);
    }

    /**
     * 尝试处理已等待的生命周期事件
     */
    private void dispatchPendingResume() {

        // 仅当宿主已准备好、重新回到前台后，才执行宿主恢复操作
        if (hostReady.get() && hostActivity != null) {
            // 切到主线程再调用 RN 宿主相关 API
            final Activity activity = hostActivity;
            // Posted to the main looper instead of called directly, so the RN host API runs on the
            // main thread.
            mainHandler.post(() -> resumeHost(activity));
        }
    }

    /**
     * An empty stored version is written and nothing else is done. A version equal to the literal
     * here is left alone. Any other version clears the latest-bundle record, saves the version
     * again and deletes every file in the bundle directory.
     */
    public void checkBundleUpdate(Application application) {
        String localVersion = RctBundleFileHelper.getLocalBundleVersion();
        if (TextUtils.isEmpty(localVersion)) {
            // 初始化
            RctBundleFileHelper.saveLocalBundleVersion();
            return;
        }
        if (TextUtils.equals(localVersion, "1.0.35")) {
            // 自带包
            return;
        }

        // 版本已更新，需要重新初始化
        RctBundleFileHelper.clearLatestBundleRecord();
        RctBundleFileHelper.saveLocalBundleVersion();
        RctBundleFileHelper.deleteAllFilesInBundleDir(application);
    }

    /**
     * Builds the host lazily on first use. init always replaces it with a new one, so a host
     * returned before init is not the one that runs.
     */
    public ReactNativeHost getReactNativeHost(Application application) {
        if (nativeHost == null) {
            nativeHost = new ReactInstanceController.AppReactNativeHost(application);
        }
        return nativeHost;
    }

    public void init(Application app) {
        // With this flag off, only original ads are enabled; state stays UNKNOWN, so isFailed
        // returns false.
        if (!BlackSwanController.isInitRN) {
            AdModeManager.getInstance().enableOriginalAd(true);
            return;
        }

        // RN 引擎被关闭时使用原生广告
        if (RctSwitchHelper.isRnEnabled()) {
            AdModeManager.getInstance().enableOriginalAd(true);
            return;
        }

        checkBundleUpdate(app);
        RctRemoteVersionHelper.init(0);

        // Sampled new users ask for a newer bundle; it is recorded for the next start, this start
        // uses the one recorded now.
        if (RctNewUserHelper.isNewUserAndHitSampling()) {
            RctDataReporterHelper.reportNewUserSamplingStartRequest();
            HotUpdateTimeout.start(8000);
            HotUpdateApi.checkUpdate(app, new HotUpdateApi.HotUpdateListener() {
                @Override
                public void onSuccess(UpdateInfo updateInfo) {
                }

                @Override
                public void onFailure(String failInfo) {
                }
            });
        }

        // ING is set before the timeout is scheduled, so a timeout always moves the state from
        // ING.
        state = State.ING;

        scheduleTimeout();

        startTime = SystemClock.elapsedRealtime();
        try {
            // 上报开始加载上报
            RctDataReporterHelper.reportRnEngineStartEvent();
            // Measures only the synchronous part: SoLoader, host creation, starting the background
            // context creation and adding the listener.
            long rn_init_time = SystemClock.elapsedRealtime();
            SoLoader.init(app.getApplicationContext(), OpenSourceMergedSoMapping.INSTANCE);

            // RN 宿主完成创建
            nativeHost = new ReactInstanceController.AppReactNativeHost(app);
            reactInstanceManager = nativeHost.getReactInstanceManager();

            // 在后台线程中初始化 ReactNative
            reactInstanceManager.createReactContextInBackground();

            // 使用 ReactInstanceEventListener 回调监听 RN 初始化状态
            reactInstanceManager.addReactInstanceEventListener(this);

            // 上报RCT引擎加载时长
            RctDataReporterHelper.reportRctEngineDuration(SystemClock.elapsedRealtime() - rn_init_time);
        } catch (Exception ex) {
            // Any exception in start-up lands here. The timeout is cancelled so onTimeout can't
            // later set TIMEOUT and report a second failure.
            ExceptionReporter.printStackTrace(ex, "org/cocos2dx/javascript/react/core/RctAgent", "init");
            state = State.FAIL;
            AdModeManager.getInstance().setRctEnabled(false);
            cancelTimeout();
            // 上报开始加载失败事件
            RctDataReporterHelper.reportRnEngineStartFailEvent(ex.toString());
        }
    }

    public boolean isFailed() {
        // Only FAIL and TIMEOUT count as failed; UNKNOWN, ING and SUCCESS all return false.
        return state == State.FAIL || state == State.TIMEOUT;
    }

    /**
     * 宿主 Activity 生命周期 onPause 通知
     */
    public void onHostPause(Activity activity) {
        // 清除宿主准备标记
        // 之后若再次回到该 Activity，onResume 时会重新置为 true
        if (hostActivity == activity) {
            // Only a pause from the tracked Activity clears the flag; a pause from another
            // Activity leaves a pending resume in place.
            hostReady.set(false);
        }
        // RN 引擎已初始化完成，且当前确实处于“已 Resume 状态”，才执行宿主 onHostPause
        if (reactInstanceManager != null
                && contextReady.get()
                && hostResumed.get()) {
            reactInstanceManager.onHostPause(activity);
            hostResumed.set(false);
        }
    }

    /**
     * 宿主 Activity 生命周期 onResume 通知
     */
    public void onHostResume(Activity activity) {
        // 记录宿主 Activity，并标记为已经准备好
        hostActivity = activity;
        // Set before the readiness check, so if the context isn't ready yet, dispatchPendingResume
        // can replay the resume with this Activity later.
        hostReady.set(true);
        // 只有在 RN 引擎自身初始化完成后，才能触发 Resume
        // 否则等待 RN 引擎初始化完成后再由 RN 的回调再执行
        if (reactInstanceManager != null && contextReady.get()) {
            // Same call as resumeHost, but made straight away since the engine is already ready.
            reactInstanceManager.onHostResume(activity);
            hostResumed.set(true);
        }
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {

        // 标记 RN 引擎已初始化完成
        contextReady.set(true);

        // Cancelled before the state changes, so the timeout can no longer flip SUCCESS into
        // TIMEOUT.
        cancelTimeout();

        state = State.SUCCESS;
        // Spans from the start of init to this callback, including background context creation.
        RctDataReporterHelper.reportRnEngineStartDuration(SystemClock.elapsedRealtime() - startTime);

        // 设置 ReactContext
        RctBridgeEventEmitter.getInstance().setReactContext(context);

        //初始化RCT环境
        RctBridgeEventEmitter.getInstance().initRctEnv(false);

        // 解析上报数据
        RctBridgeEventEmitter.getInstance().flushParseInitData();

        //补发等待中的生命周期事件
        RctBridgeEventEmitter.getInstance().handlePendingLifecycleEvents();

        // 上报引擎初始化成功
        RctDataReporterHelper.reportRnEngineStartSuccessEvent();

        // 尝试恢复宿主生命周期
        dispatchPendingResume();
    }

    /**
     * Private so the only instance is the one in InstanceHolder.
     */
    private ReactInstanceController() {}

    /**
     * UNKNOWN before init runs or when init returns early, ING while starting, and then SUCCESS,
     * FAIL or TIMEOUT.
     */
    public enum State {
        UNKNOWN,
        SUCCESS,
        FAIL,
        ING,
        TIMEOUT,
    }

    public static abstract class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; JVM class initialization makes that
         * happen once even with several threads.
         */
        private static final ReactInstanceController INSTANCE = new ReactInstanceController();

        static ReactInstanceController getInstance() {
            return INSTANCE;
        }
    }

    public static class AppReactNativeHost extends DefaultReactNativeHost {

        public AppReactNativeHost(Application app) {
            super(app);
        }

        @Override
        protected String getBundleAssetName() {
            // The packaged bundle asset, which ReactNativeHost loads when getJSBundleFile returns
            // null.
            return "block.base.bundle";
        }

        @Override
        protected String getJSBundleFile() {
            String latestBundleFilePath = RctBundleFileHelper.getLatestBundleFile();
            int latestBundleVersionCode = RctBundleFileHelper.getLatestBundleVersionCode();

            // A downloaded file is used only when its recorded version code is above this
            // threshold and its path is non-empty; otherwise the packaged bundle is used.
            if (latestBundleVersionCode > 100000035
                    && !TextUtils.isEmpty(latestBundleFilePath)) {
                // 使用热更新包
                new StringBuilder().append("使用下载 bundle 包 : ").append(latestBundleFilePath);
                return latestBundleFilePath;
            } else {
                // 使用自带 bundle 包
                return super.getJSBundleFile();
            }
        }

        @Override
        protected String getJSMainModuleName() {
            return "rct_sdk/index";
        }

        @Override
        protected List getPackages() {
            // The autolinked packages come first, then the app's own package.
            List<ReactPackage> packages = new PackageList(this).getPackages();
            // 在自动生成的包之后追加应用内部的模块
            packages.add(new AppReactPackage());
            return packages;
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the bundle comes from the chosen file or asset and not
            // from a development server.
            return false;
        }
    }
}
